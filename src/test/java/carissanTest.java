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

	// the canvas painted into an image, as the screen would
	private void peint(carissan F) {
		F.D.paint(new BufferedImage(700, 300, BufferedImage.TYPE_INT_RGB)
				.getGraphics());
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
		// N = 0 gives no X, and the canvas still paints
		F = prepare("0");
		peint(F);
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
		// with no N typed yet there is nothing to step
		F = new carissan();
		F.C.plus.doClick();
		assertEquals(null, F.C.X);
	}

	@Test(timeout = 10000)
	public void auto() {
		carissan F = prepare("91");
		F.C.auto.doClick();
		while (F.D.bauto)
			peint(F);
		assertEquals(BigInteger.valueOf(14), F.C.X);
		// no X fits 6 modulo 4: each paint takes one step, and "->" stops the search
		F.C.tfmodulos.setText("4");
		F.C.ok.doClick();
		F.C.tfN.setText("6");
		F.C.init.doClick();
		F.C.auto.doClick();
		peint(F);
		assertEquals(BigInteger.valueOf(4), F.C.X);
		assertTrue(F.D.bauto);
		F.C.plus.doClick();
		assertFalse(F.D.bauto);
	}
}
