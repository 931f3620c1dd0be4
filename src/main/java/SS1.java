/*
 * Builds a control window for a model of male and female populations spread over a grid of
 * rectangular territories inside a 400 by 400 area, and holds all of the model's state in static
 * fields that the canvases can read. init lays out the controls, copies the scroll bar values into
 * G, Nter, her and Dhom, and then calls initalize. initalize must run getNewTers before resetPop,
 * because each animal's start position is the centre of a territory read from terr. After that,
 * the listeners change the shared fields and repaint; reset rebuilds the territories and
 * population, and run only sets the RESET and RUN flags.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class SS1 extends GA {

  static SS1gCanvas1 graphSpace1 = new SS1gCanvas1();
  static SS1pCanvas1 genSpace = new SS1pCanvas1();
  static SS1pCanvas2 terSpace = new SS1pCanvas2();
  static SS1pCanvas3 herSpace = new SS1pCanvas3();
  static SS1pCanvas4 homSpace = new SS1pCanvas4();

  /**
   * Used by getNewTers as a retry flag: true while the latest random layout has a territory
   * narrower than the heterogeneity limit.
   */
  static boolean HET = true;
  static int Moves = 250;
  static int MaxMove = 20;
  static int G = 10;
  static int Nter = 10;
  static double her = 0.0;
  static int Dhom = 100;
  static int exitTime = 120;
  static int maxFec;
  static double randDouble;
  static int randX, randY, Sumx = 0, Sumy = 0;

/* arrays for terr info */
  static int [][] ters = new int[10][2];
  static double [][] area = new double[10][10];
  static double [][] fecundity = new double[10][10];
  static int [][] numbFemales = new int[10][10];
  static double [] fecRange = new double[100];
  /**
   * terr[i][j] is the cell in column i and row j. Slots 0 and 1 hold its lower-left x and y, slots
   * 2 and 3 hold its upper-right x and y, and slots 4 to 29 are filled with 666.
   */
  static int [][][] terr = new int[10][10][30];
  /* arrays for pop info */
  static double [][] male = new double[100][11];
  static double [][] fmle = new double[100][11];
  static double [][] maleoff = new double[100][11];
  static double [][] fmleoff = new double[100][11];
  /* mean and standard deviation for trait normal distribution */
  static double mean = 4.0;
  static double sigma = 1.0;

  /* booleans */
  static boolean STOP = true;
  static boolean RESET = true;
  static boolean RUN = false;


  public SS1() {
  }
  /* Creates random territory boundaries, retrying while any territory is too narrow for the heterogeneity setting */
  public static void getNewTers() {

    HET = true;
    while(HET == true) {

      HET = false;
      for (int i = 0; i < Nter; i++) {
        // Each dimension gets its own widths, so x and y are drawn independently, each from 0 to
        // 99.
        ters[i][0] = (int) (Math.random() * 100);
        ters[i][1] = (int) (Math.random() * 100);
      }

      Sumx = 0;
      Sumy = 0;
      for (int i = 0; i < Nter; i++) {
        Sumx = Sumx + ters[i][0];
        Sumy = Sumy + ters[i][1];
      }

      for (int i = 0; i < Nter; i++) {
        // Scaling to 400 truncates, so the widths can add up to slightly less than 400. For
        // example, raw widths 30, 40 and 50 (sum 120) become 100, 133 and 166.
        ters[i][0] = (int) ((double) (400 * ters[i][0]) / Sumx);
        ters[i][1] = (int) ((double) (400 * ters[i][1]) / Sumy);
        // A layout is rejected if any width is below 65% of an even share, scaled by Dhom. With
        // Nter 3 and Dhom 100 the limit is 0.65 × 133.3 ≈ 86.7, so 100, 133 and 166 pass. A larger
        // Dhom raises the limit and forces widths closer to equal.
        if (ters[i][0] < .65*(400./Nter)*(Dhom/100.) || ters[i][1] < .65*(400./Nter)*(Dhom/100.)) {
          HET = true;
          break;
        }
      }
    }

    Sumx = 0;
    Sumy = 0;
    for (int i = 0; i < Nter; i++) {
      Sumx = Sumx + ters[i][0];
      Sumy = Sumy + ters[i][1];
/* reset ters[] xy-pairs to UR corner values */
      ters[i][0] = Sumx;
      ters[i][1] = Sumy;
    }
    // Forcing the last edge to 400 takes up the width lost to truncation, so the grid always
    // reaches the far side of the area.
    ters[Nter-1][0] = 400;
    ters[Nter-1][1] = 400;

/* get LL and UR x and y coordinates */
    for (int i = 0; i < Nter; i++) {
      terr[i][i][2] = ters[i][0];
      terr[i][i][3] = ters[i][1];
    }
    for (int i = 0; i < Nter; i++) {
      for (int j = 0; j < Nter; j++) {
        // Every cell in column i shares that column's right edge, and every cell in row i shares
        // that row's top edge.
        terr[i][j][2] = terr[i][i][2];
        terr[j][i][3] = terr[i][i][3];
      }
    }

    for (int i = 0; i < Nter; i++) {
      for (int j = 0; j < Nter; j++) {

        if (i > 0 && j > 0) {
          // A cell's lower-left corner is the upper-right corner of the cell diagonally below and
          // to its left. This equals the previous column's right edge and the previous row's top
          // edge.
          terr[i][j][0] = terr[i - 1][j - 1][2];
          terr[i][j][1] = terr[i - 1][j - 1][3];
        }
        else if (i == 0 && j == 0) {
          terr[i][j][0] = 0;
          terr[i][j][1] = 0;
        }
        else if (i == 0) {
          terr[i][j][0] = 0;
          terr[i][j][1] = ters[j - 1][1];
        }
        else {
          terr[i][j][1] = 0;
          terr[i][j][0] = ters[i - 1][0];
        }
      }
    }

/* fill remaining territory slots with a marker value */
    for (int i = 0; i < Nter; i++) {
      for (int j = 0; j < Nter; j++) {

        for (int k = 4; k < 30; k++) {
          terr[i][j][k] = 666;
        }
      }
    }

  }  // End getNewTers()

public void init() {
  setupJFrame();

/* now set up the control panel and panels for drawing pop & terrs */

/* get rid of genranhist color panel */
    remove(grSelPanel);

    graphPanel.setLocation(0, 0);
    graphPanel.setSize(400, 420);

    paramPanel.setLocation(0, 420);
    paramPanel.setSize(400, 100);
    // The 4 × 4 grid is filled row by row. Each row holds a label, a scroll bar, a canvas showing
    // the value, and a button or an empty panel.
    paramPanel.setLayout(new GridLayout(4, 4, 0, 0));

    Label label = new Label("# generations");
    label.setForeground(text1Color);
    label.setFont(regFont);

    Panel panel = new Panel();
    panel.setBackground(bkgrdColor);
    panel.add(scroll1);

    Panel panel2 = new Panel();
    panel2.setBackground(bkgrdColor);
    panel2.add(genSpace);

    Panel panel3 = new Panel();
    panel3.setBackground(bkgrdColor);
    panel3.add(reset);

    Label label2 = new Label("# territories");
    label2.setForeground(text1Color);
    label2.setFont(regFont);

    Panel panel4 = new Panel();
    panel4.setBackground(bkgrdColor);
    panel4.add(scroll2);

    Panel panel5 = new Panel();
    panel5.setBackground(bkgrdColor);
    panel5.add(terSpace);

    Panel panel7 = new Panel();
    panel7.setBackground(bkgrdColor);
    panel7.add(run);

    Label label3 = new Label("heritability");
    label3.setForeground(text1Color);
    label3.setFont(regFont);

    Panel panel8 = new Panel();
    panel8.setBackground(bkgrdColor);
    panel8.add(scroll3);

    Panel panel9 = new Panel();
    panel9.setBackground(bkgrdColor);
    panel9.add(herSpace);

    // Left empty so that the heritability row fills its four grid cells and the next row starts in
    // the first column.
    Panel panel10 = new Panel();
    panel10.setBackground(bkgrdColor);

    Label label4 = new Label("heterogeneity");
    label4.setForeground(text1Color);
    label4.setFont(regFont);

    Panel panel11 = new Panel();
    panel11.setBackground(bkgrdColor);
    panel11.add(scroll4);

    Panel panel12 = new Panel();
    panel12.setBackground(bkgrdColor);
    panel12.add(homSpace);

    Panel panel13 = new Panel();
    panel13.setBackground(bkgrdColor);

    paramPanel.add(label);
    paramPanel.add(panel);
    paramPanel.add(panel2);
    paramPanel.add(panel3);

    paramPanel.add(label3);
    paramPanel.add(panel8);
    paramPanel.add(panel9);
    paramPanel.add(panel10);

    paramPanel.add(label2);
    paramPanel.add(panel4);
    paramPanel.add(panel5);
    paramPanel.add(panel7);

    paramPanel.add(label4);
    paramPanel.add(panel11);
    paramPanel.add(panel12);
    paramPanel.add(panel13);

  /* set default values */
    G = (int) (10 + 20 * (scroll1.getValue() / 100.0));
    // Truncated to an int, so a scroll value of 50 gives 3 + 3.5 = 6.5, which becomes Nter = 6.
    Nter = (int) (3 + 7 * (scroll2.getValue() / 100.0));
    her = 0.0;
    Dhom = scroll4.getValue();

  /* set panel sizes */
    genSpace.resize(30, 20);
    terSpace.resize(30, 20);
    herSpace.resize(30, 20);
    homSpace.resize(50, 20);
    resize(400, 600);

    // Nter and Dhom are read just above because getNewTers depends on both.
    initalize();
/* instantiate class once, then repaint when needed */
    graphSpace1.setBackground(bkgrdColor);
    graphSpace1.resize(400, 420);
    graphPanel.add(graphSpace1);

  /* event handlers */

     scroll1.addAdjustmentListener(new AdjustmentListener() {
       @Override
       public void adjustmentValueChanged(AdjustmentEvent e) {
         G = (int) (10 + 20 * (scroll1.getValue() / 100.0));
         genSpace.repaint();
       }
     });

     scroll2.addAdjustmentListener(new AdjustmentListener() {
       @Override
       public void adjustmentValueChanged(AdjustmentEvent e) {
         Nter = (int) (3 + 7 * (scroll2.getValue() / 100.0));
         terSpace.repaint();
         // A new territory count rebuilds the grid, but the population is left as it is. The
         // animals keep the territory indices and centres from the old grid until reset is
         // pressed.
         getNewTers();
         graphSpace1.repaint();
       }
     });

    scroll3.addAdjustmentListener(new AdjustmentListener() {
      @Override
      public void adjustmentValueChanged(AdjustmentEvent e) {
        her = scroll3.getValue() / 100.0;
        // Heritability is snapped to 0 or 1. A scroll value of exactly 50 gives 0.5, which is not
        // above 0.5, so it becomes 0.
        if (her > 0.5) {
          her = 1.0;
        }
        else {
          her = 0.0;
        }
        herSpace.repaint();
      }
    });

    scroll4.addAdjustmentListener(new AdjustmentListener() {
      @Override
      public void adjustmentValueChanged(AdjustmentEvent e) {
        Dhom = scroll4.getValue();
        getNewTers();
        homSpace.repaint();
        graphSpace1.repaint();
      }
    });

    reset.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        // Setting RESET and clearing RUN before the repaint means the redraw starts from the
        // rebuilt state.
        RESET = true;
        RUN = false;
        initalize();
        graphSpace1.repaint();
      }
    });

    run.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        RESET = false;
        RUN = true;
        graphSpace1.repaint();
      }
    });
  }

  /* Builds new territories and a fresh population. */
  public static void initalize() {

    getNewTers();
    resetPop(true);

  } // end initalize()

  /* this method overrides the paint in GA parent class */
  public void paint(Graphics g) {

    graphSpace1.repaint();
  }

/**
 * When fresh is false, only positions and territories are reassigned; traits in columns 4, 5 and
 * 10 keep their old values.
 */
public static void resetPop(boolean fresh) {

    /* initialize male and female populations */
  for (int i = 0; i < 100; i++) {

    /* x-coordinate */
    male[i][0] = (int) (Math.random() * 400);
    // Positions are stored as negative whole numbers from 0 to -399. Only the sign marks them,
    // since the magnitude is still within the 400-wide area.
    male[i][0] = -male[i][0];
    /* x-coordinate */
    fmle[i][0] = (int) (Math.random() * 400);
    fmle[i][0] = -fmle[i][0];
    /* y-coordinate */
    male[i][1] = (int) (Math.random() * 400);
    male[i][1] = -male[i][1];
    /* y-coordinate */
    fmle[i][1] = (int) (Math.random() * 400);
    fmle[i][1] = -fmle[i][1];
    /* keep track of initial location */
    male[i][2] = male[i][0];
    fmle[i][2] = fmle[i][0];
    male[i][3] = male[i][1];
    fmle[i][3] = fmle[i][1];

    /* random starting territory for males */
    randX = (int) (Math.random() * Nter);
    randY = (int) (Math.random() * Nter);
    // The territory centre is the midpoint of its corners. A cell from (100, 0) to (233, 133)
    // gives a centre of (166.5, 66.5).
    male[i][6] = (terr[randX][randY][0] + terr[randX][randY][2]) / 2.0;
    male[i][7] = (terr[randX][randY][1] + terr[randX][randY][3]) / 2.0;
    male[i][8] = randX;
    male[i][9] = randY;
    /* random starting territory for females */
    randX = (int) (Math.random() * Nter);
    randY = (int) (Math.random() * Nter);
    fmle[i][6] = (terr[randX][randY][0] + terr[randX][randY][2]) / 2.0;
    fmle[i][7] = (terr[randX][randY][1] + terr[randX][randY][3]) / 2.0;
    fmle[i][8] = randX;
    fmle[i][9] = randY;

    /* dispersal trait */
    if (fresh) {
      male[i][4] = normRand(mean, sigma);
      // The normal draw has no lower bound, so values below 2 are raised to 2. With mean 4 and
      // sigma 1, this affects only draws two standard deviations below the mean.
      if (male[i][4] < 2) {
        male[i][4] = 2.0;
      }
    }
    /* mating trait */
    if (fresh) {
      fmle[i][4] = normRand(mean, sigma);
      if (fmle[i][4] < 2) {
        fmle[i][4] = 2.0;
      }
    }

    if (fresh) {
      // The mean scales with the territory count. With Nter 10 the traits centre on 30 with
      // standard deviation 10, and no floor is applied.
      male[i][5] = normRand(300./Nter, sigma*10.);
      fmle[i][5] = normRand(300./Nter, sigma*10.);
    }

    if (fresh) {
      male[i][10]= normRand(300./Nter, sigma*10);
      fmle[i][10] = normRand(300./Nter, sigma*10);
    }

  }  // end initialize pop for i = 100 males and females
}  // end method

public void start() {
  // start and stop both set RESET, so any later run begins as if it had been reset.
  STOP = false;
  RESET = true;
}

public void stop() {
  STOP = true;
  RESET = true;
}

/* starts the applet in its own window, as an applet host would */
public static void main(String[] args) {
  SS1 applet = new SS1();
  applet.init();
  applet.start();
  // the controls were added after the window was shown, so they are laid out now
  applet.validate();
}

}  // end class SS1
