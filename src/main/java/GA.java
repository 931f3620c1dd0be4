import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Random;
import javax.swing.JFrame;

/* parent of the simulation applets: colours, panels, controls and the window they run in */
public class GA extends Applet {

  static Color bkgrdColor = Color.black;
  static Color text1Color = Color.white;
  static Color text2Color = Color.yellow;
  static Font regFont = new Font("Dialog", Font.PLAIN, 12);
  private static Random random = new Random();

  /* no layout: the field canvas fills graphPanel from (0,0) */
  Panel graphPanel = new Panel(null);
  Panel paramPanel = new Panel();
  Panel grSelPanel = new Panel();

  /* each scrollbar reaches 0..100: maximum 110 less the visible amount of 10 */
  Scrollbar scroll1 = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, 110);
  Scrollbar scroll2 = new Scrollbar(Scrollbar.HORIZONTAL, 100, 10, 0, 110);
  Scrollbar scroll3 = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, 110);
  Scrollbar scroll4 = new Scrollbar(Scrollbar.HORIZONTAL, 100, 10, 0, 110);

  Button reset = new Button("Reset");
  Button run = new Button("Run");

  /* lays out the panels and shows the applet in its own window */
  public void setupJFrame() {
    setLayout(null);
    setBackground(bkgrdColor);
    setForeground(text1Color);
    add(graphPanel);
    add(paramPanel);
    add(grSelPanel);

    JFrame frame = new JFrame("Sexual selection");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setPreferredSize(new Dimension(400, 520));
    frame.add(this);
    frame.pack();
    frame.setVisible(true);
  }

  /* a normal random draw with the given mean and standard deviation */
  static double normRand(double mean, double sigma) {
    return mean + sigma * random.nextGaussian();
  }
}
