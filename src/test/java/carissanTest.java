import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.math.BigInteger;

import org.junit.Test;

/**
 * Drives the real panel as a user would: text typed into its fields, its own
 * buttons pressed.
 */
public class carissanTest {

	// moduli 3 4 5 7 read with "ok", then N typed and "O" pressed
	private carissan prepare(String N) {
		carissan F = new carissan();
		F.C.tfmodulos.setText("3 4 5 7");
		F.C.ok.doClick();
		F.C.tfN.setText(N);
		F.C.init.doClick();
		return F;
	}

	@Test
	public void okliste() {
		carissan F = new carissan();
		F.C.tfmodulos.setText("3 4 5 7 x 1");
		F.C.ok.doClick();
		assertEquals(1, F.D.bok);
		assertArrayEquals(new String[] { "3 : 0 1 ", "4 : 0 1 ", "5 : 0 1 4 ",
				"7 : 0 1 2 4 " }, F.D.str);
	}

	@Test
	public void init() {
		carissan F = prepare("91");
		assertEquals(BigInteger.valueOf(10), F.C.X);
		assertEquals(2, F.D.bok);
		for (int t = 0; t < F.D.dim; t++)
			assertTrue(F.D.tab[t][10 % F.C.nmodulos[t]] > 0);
	}

	@Test
	public void initsansN() {
		carissan F = prepare("");
		assertEquals(1, F.D.bok);
		assertEquals(null, F.C.X);
	}

	@Test
	public void pas() {
		carissan F = prepare("91");
		F.C.plus.doClick();
		assertEquals(BigInteger.valueOf(11), F.C.X);
		F.C.moins.doClick();
		F.C.moins.doClick();
		assertEquals(BigInteger.valueOf(9), F.C.X);
	}

	@Test
	public void auto() {
		carissan F = prepare("91");
		F.C.auto.doClick();
		assertTrue(F.D.bauto);
		F.D.paint(new BufferedImage(700, 300, BufferedImage.TYPE_INT_RGB)
				.getGraphics());
		assertEquals(BigInteger.valueOf(14), F.C.X);
		assertFalse(F.D.bauto);
	}
}
