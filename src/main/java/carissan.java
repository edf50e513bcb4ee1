import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Application illustrating Carissan's factoring method. The method looks for
 * integers X and Y such that X^2 - Y^2 = N, so that N = (X + Y) (X - Y).
 * For each given modulus, the values of X for which X^2 - N is a quadratic
 * residue are marked; a candidate X must satisfy this for every modulus.
 */
public class carissan extends JPanel {
	/**
	 * Unicity serial for Canvas and Panel objects.
	 */
	static final long serialVersionUID = 220827L;
	controles C = new controles();
	dessin D = new dessin();

	/**
	 * Builds the panel: the controls at the top and the drawing canvas
	 * below.
	 */
	public carissan() {
		setLayout(new BorderLayout());
		add(C, BorderLayout.NORTH);
		add(D, BorderLayout.CENTER);
	}

	public static void main( String[] args )
	{
		carissan F = new carissan();
		JFrame m = new JFrame("Carissan");
		m.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		m.add(F);
		m.setSize(700, 300);
		m.setVisible(true);
	}
	
	// Canvas class
	protected class dessin extends Canvas {
		static final long serialVersionUID = 220827L;
		String str[]; // nombres associés à chaque dimension
		int[][] tab;
		int bok; // 0 : paramètres incomplets, 1 : trace des carrés en fond, 2 :
					// calcul prêt
		int dim; // dimension
		Color c;
		boolean bauto;
		BigInteger un = BigInteger.ONE;
		BigInteger deux = BigInteger.valueOf(2);
		Timer minuteur = new Timer(100, e -> repaint()); // pas suivant de auto

		public dessin() {
			minuteur.setRepeats(false);
		}

		private boolean affiche(Graphics g) {
			boolean bres = false;
			for (int iD = 0; iD < dim; iD++) {
				int M = C.nmodulos[iD];
				// Six rows are drawn from X-2 to X+3, so row 2 is X itself; the frame drawn below
				// sits around that row.
				int idX = C.X.subtract(deux).mod(BigInteger.valueOf(M)).intValue(); // (C.X-2)%M;
				for (int iX = 0; iX < 6; iX++) {
					c = Color.blue;
					// The index wraps at M, so the rows follow X modulo each modulus.
					int nX = tab[iD][idX++];
					if (idX == M)
						idX = 0;
					// A negative entry means X^2 - N is not a quadratic residue for this modulus,
					// so X is ruled out. The result becomes true when the framed row is red for
					// any modulus.
					if (nX < 0) {
						c = Color.red;
						nX = -nX;
						if (iX == 2)
							bres = true;
					}
					if (nX == M)
						nX = 0;
					g.setColor(c);
					g.drawString(Integer.toString(nX), (iD + 1) * 20,
							(iX + 1) * 20);
				}
				g.setColor(Color.black);
				g.drawRect(iD * 20 + 15, 45, 20, 20);
			}
			g.drawString("X = " + C.X.toString(), 20, 160);
			double Y = Math.sqrt(C.X.multiply(C.X).subtract(C.N)
					.doubleValue()); // ne marche pas pour BigInteger
			g.drawString("Y = " + Double.toString(Y), 20, 180);
			g.drawString(C.N.toString() + " = (" + C.X.toString() + " + "
					+ Double.toString(Y) + ") (" + C.X.toString() + " - "
					+ Double.toString(Y) + ")", 20, 220);
			g.drawString(C.N.toString() + " = "
					+ Double.toString(C.X.doubleValue() + Y) + " x "
					+ Double.toString(C.X.doubleValue() - Y), 20, 240);
			return bres;
		}

		// graphic functions
		public void paint(Graphics g) {
			int w = getWidth();
			int h = getHeight();
			// clear panel
			g.setColor(Color.white);
			g.fillRect(0, 0, w, h);

			// If needed :
			if (bok == 1 && str != null) {
				g.setColor(Color.black);
				g.drawString("résidus quadratiques", 10, 20);
				for (int iD = 0; iD < dim; iD++)
					g.drawString(str[iD], 10, (iD + 3) * 20);
			}
			if (bok == 2 && tab != null && C.X != null) { // no X while N < 1
				if (bauto) {
					// Each paint steps X once and, until affiche reports that X is accepted by
					// every modulus, has the timer ask for the next paint 100 ms later, so the
					// event thread stays free. X is incremented before each check, so the
					// starting X itself is skipped.
					C.X = C.X.add(un); // C.X++;
					bauto = affiche(g);
					if (bauto)
						minuteur.restart();
				} else
					affiche(g);
			}
		}
		// End of Canvas class
	}

	/**
	 * Control panel: input fields, buttons and the handling of their actions.
	 */
	protected class controles extends JPanel implements ActionListener {
		static final long serialVersionUID = 220827L;
		// Composantes :
		JTextField tfmodulos, tfN;
		JButton ok, init, plus, moins, auto;
		// font
		Font f;
		BigInteger N, X, un;
		int[] nmodulos;
		int dim;
		boolean[] btab;

		// Ecouteur des actions : constructeur
		public controles() {
			setBackground(Color.lightGray);
			setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.BLACK));

			f = new Font("Arial", Font.PLAIN, 10);

			// Toute l'initialisation est contenue dans le constructeur
			add(ajoutlbl("modulos :"));
			add(tfmodulos = ajouttf(20));
			add(ok = ajoutb("ok"));
			add(ajoutlbl("N :"));
			add(tfN = ajouttf(10));
			add(moins = ajoutb("<-"));
			add(init = ajoutb("O"));
			add(plus = ajoutb("->"));
			add(auto = ajoutb("auto"));

			un = BigInteger.valueOf(1);
		}

		private JLabel ajoutlbl(String txt) {
			JLabel b = new JLabel(txt);
			b.setBackground(Color.lightGray);
			b.setFont(f);
			return b;
		}

		private JTextField ajouttf(int L) {
			JTextField tf = new JTextField(L);
			tf.setFont(f);
			return tf;
		}

		private JButton ajoutb(String txt) {
			JButton b = new JButton(txt);
			b.setFont(f);
			b.addActionListener(this);
			return b;
		}

		public void actionPerformed(ActionEvent e) {
			int i, j, t, mmax, m, xN;
			Object s = e.getSource();
			if (s == ok) {
				StringTokenizer stk = new StringTokenizer(tfmodulos.getText()); // on
																				// ne
																				// filtre
																				// rien
				dim = 0;
				int M = 0;
				D.bok = 0;
				nmodulos = new int[Math.max(1, stk.countTokens())]; // nmodulos
																	// a au plus
																	// stk.countTokens()
																	// cases
				mmax = 0;
				while (stk.hasMoreTokens()) {
					t = 0;
					try {
						M = Integer.parseInt(stk.nextToken());
						t = 1;
					} catch (NumberFormatException ex) {
					}
					// Every parsed number counts toward mmax, so btab is large enough for every
					// kept modulus.
					if (t == 1) {
						if (M > 1)
							nmodulos[dim++] = M; // on ne garde que les modulos
													// intéressants
						if (M > mmax)
							mmax = M;
					}
				}
				// allocation vecteur pour le calcul des résidus quadratiques
				btab = new boolean[mmax];
				// allocation et remplissage du tableau d'affichage
				D.str = new String[dim];
				D.dim = dim;
				for (t = 0; t < dim; t++) {
					m = nmodulos[t];
					for (i = 0; i < m; i++)
						btab[i] = false;
					for (i = 0; i < m; i++)
						btab[(i * i) % m] = true;
					D.str[t] = Integer.toString(m) + " : ";
					for (i = 0; i < m; i++)
						if (btab[i])
							D.str[t] += Integer.toString(i) + " ";
				}
				D.tab = new int[dim][mmax];
				D.bok = 1;
			}
			// Le reste ne sera géré que si le tableau tab a été créé
			if ((s == init && D.tab != null)
					|| (s == plus || s == moins || s == auto) && D.bok < 2) {
				try {
					N = new BigInteger(tfN.getText());
					// Starts at floor(sqrt N) + 1, the first X with X^2 > N. For N = 91, X = 10,
					// and 100 - 91 = 9 = 3^2, which gives 91 = 13 x 7.
					if (N.compareTo(un) >= 0)
						X = BigInteger.valueOf((long) (Math.floor(Math.sqrt(N
								.doubleValue())) + 1.0));
					for (t = 0; t < dim; t++) {
						m = nmodulos[t];
						xN = N.remainder(BigInteger.valueOf(m)).intValue(); // C.N-(C.N/m)*m;
						for (j = 0; j < m; j++)
							btab[j] = false;
						for (j = 0; j < m; j++)
							btab[(j * j) % m] = true;
						for (j = 0; j < m; j++) {
							// marked positive when j^2 - N is a quadratic residue mod m
							i = (j * j + m - xN) % m;
							// 0 is stored as m so that its sign can still mark a non-residue.
							int cor = (j == 0 ? m : j);
							D.tab[t][j] = (btab[i] ? cor : -cor);
						}
					}
					D.bok = 2;
				} catch (NumberFormatException ex) {
				}
			}
			// without a valid N there is no X to step
			if (s == plus && X != null)
				X = X.add(un); // C.X++;
			else if (s == moins && X != null)
				X = X.subtract(un); // C.X--;
			// any other button stops auto
			D.bauto = (s == auto);
			// repaint the Canvas
			D.repaint();
		}
		// End of controles JPanel class
	}
	// end of carissan JPanel Classe
}
