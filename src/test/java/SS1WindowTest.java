/*
 * Opens the real window once for all tests and sends events to its scrollbars and buttons on the
 * AWT event thread. invokeAndWait makes each handler finish before the asserts run. Every test
 * shares one SS1 and its static fields, so the tests that change settings put the scrollbars back
 * in finally blocks.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/* drives the window that SS1.main opens through its real controls */
class SS1WindowTest {

  static SS1 applet;

  @BeforeAll
  static void start() {
    SS1.main(new String[0]);
    // graphSpace1 sits in graphPanel, which GA adds to the applet, so the applet is two parents
    // up.
    applet = (SS1) SS1.graphSpace1.getParent().getParent();
  }

  @AfterAll
  static void close() {
    SwingUtilities.getWindowAncestor(applet).dispose();
  }

  /**
   * setValue alone fires no listener, so an AdjustmentEvent is sent with the value the scrollbar
   * kept after clamping; 1000 becomes 100, the maximum 110 less the visible 10.
   */
  static void move(Scrollbar s, int value) throws Exception {
    EventQueue.invokeAndWait(() -> {
      s.setValue(value);
      s.dispatchEvent(new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, s.getValue()));
    });
  }

  static void press(Button b) throws Exception {
    // A click becomes an ActionEvent labelled like the button, which is what its listener
    // receives.
    EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
  }

  /* the display's own paint, within its size, must give the same pixels as the text drawn in its colour */
  static void assertShows(String text, Canvas display) {
    // Both images share a size and type so their raw int pixels can be compared one for one. The
    // clip drops anything painted outside the display. The display passes only if it draws its
    // text in text2Color at x 0 with baseline 15 and paints nothing else.
    BufferedImage shown = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
    BufferedImage wanted = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
    Graphics clipped = shown.getGraphics();
    clipped.clipRect(0, 0, display.getWidth(), display.getHeight());
    display.paint(clipped);
    Graphics g = wanted.getGraphics();
    g.setColor(GA.text2Color);
    g.drawString(text, 0, 15);
    assertArrayEquals(((DataBufferInt) wanted.getRaster().getDataBuffer()).getData(),
        ((DataBufferInt) shown.getRaster().getDataBuffer()).getData(), "display should show " + text);
  }

  @Test
  void startShowsTheFieldAndTheControls() {
    Window window = SwingUtilities.getWindowAncestor(applet);
    assertTrue(window.isShowing());
    // The field takes the top 420 rows of the 400 by 520 applet and the controls take the 100 rows
    // below it.
    assertEquals(new Rectangle(0, 0, 400, 420), applet.graphPanel.getBounds());
    assertEquals(new Rectangle(0, 0, 400, 420), SS1.graphSpace1.getBounds());
    assertEquals(new Rectangle(0, 420, 400, 100), applet.paramPanel.getBounds());
    // Four rows of four controls each, with the row's label first at index 4 * row.
    assertEquals(16, applet.paramPanel.getComponentCount());
    String[] labels = {"# generations", "heritability", "# territories", "heterogeneity"};
    for (int row = 0; row < 4; row++) {
      assertEquals(labels[row], ((Label) applet.paramPanel.getComponent(4 * row)).getText());
    }
    for (Component c : new Component[] {applet.scroll1, applet.scroll2, applet.scroll3, applet.scroll4, applet.reset,
        applet.run, SS1.genSpace, SS1.terSpace, SS1.herSpace, SS1.homSpace}) {
      assertTrue(c.isShowing() && c.getWidth() > 0 && c.getHeight() > 0, c + " should show");
      assertTrue(applet.paramPanel.getBounds().contains(SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), applet)));
    }
    assertEquals(400, SS1.ters[SS1.Nter - 1][0]);
    assertShows("10", SS1.genSpace);
    assertShows("100", SS1.terSpace);
    assertShows("0", SS1.herSpace);
    assertShows("20.0%", SS1.homSpace);
  }

  @Test
  void generationsScrollbarSetsG() throws Exception {
    // The scrollbar's two ends give 10 and 30 generations.
    move(applet.scroll1, 100);
    assertEquals(30, SS1.G);
    assertShows("30", SS1.genSpace);
    move(applet.scroll1, 0);
    assertEquals(10, SS1.G);
  }

  @Test
  void territoriesScrollbarSetsNterAndRedrawsTheGrid() throws Exception {
    // Halfway gives 6 territories a side, and the display shows their count, 6 * 6 = 36.
    move(applet.scroll2, 50);
    assertEquals(6, SS1.Nter);
    assertShows("36", SS1.terSpace);
    assertEquals(400, SS1.ters[5][0]);
    assertEquals(400, SS1.terr[5][5][3]);
    move(applet.scroll2, 1000);
    assertEquals(10, SS1.Nter, "the scrollbar's end gives 10 territories");
    assertEquals(400, SS1.ters[9][1]);
  }

  @Test
  void heritabilityScrollbarSnapsToZeroOrOne() throws Exception {
    // Values above and below the middle snap to 1 and 0.
    move(applet.scroll3, 60);
    assertEquals(1.0, SS1.her);
    assertShows("1", SS1.herSpace);
    move(applet.scroll3, 40);
    assertEquals(0.0, SS1.her);
    assertShows("0", SS1.herSpace);
  }

  @Test
  void heterogeneityScrollbarSetsDhomAndRedrawsTheGrid() throws Exception {
    // deepToString turns the nested arrays into one string that changes if any entry does.
    String before = Arrays.deepToString(SS1.ters);
    move(applet.scroll4, 0);
    assertEquals(0, SS1.Dhom);
    assertShows("100.0%", SS1.homSpace);
    assertNotEquals(before, Arrays.deepToString(SS1.ters), "new territories");
    move(applet.scroll4, 100);
    assertEquals(100, SS1.Dhom);
  }

  @Test
  void resetMakesNewTerritoriesAndPopulation() throws Exception {
    String ters = Arrays.deepToString(SS1.ters);
    double male = SS1.male[0][5];
    // RUN is set on the event thread so Reset is pressed mid-run and must stop it.
    EventQueue.invokeAndWait(() -> {
      SS1.RUN = true;
      applet.reset.dispatchEvent(new ActionEvent(applet.reset, ActionEvent.ACTION_PERFORMED, "Reset"));
    });
    assertFalse(SS1.RUN);
    assertTrue(SS1.RESET);
    assertNotEquals(ters, Arrays.deepToString(SS1.ters), "new territories");
    assertTrue(male != SS1.male[0][5], "new population");
  }

  /* presses Run and waits until the field's paint has run the generations */
  static void runGenerations() throws Exception {
    // Empty tasks are queued until RUN clears, which lets the pending paints run the generations.
    // The polling gives up after two minutes, and one more empty task runs anything queued after
    // RUN clears.
    press(applet.run);
    long end = System.currentTimeMillis() + 120000;
    do {
      EventQueue.invokeAndWait(() -> { });
    } while (SS1.RUN && System.currentTimeMillis() < end);
    EventQueue.invokeAndWait(() -> { });
    assertFalse(SS1.RUN, "the run started");
  }

  /* only females 0 and 1 can settle, late and in the same territory, so its area goes to them alone */
  @Test
  void runCountsSettledFemalesAndDrawsEveryOffspringFromThem() throws Exception {
    SS1.G = 1;
    try {
      // Scrollbar 0 gives a 3 by 3 grid, the one the loops below sum over.
      move(applet.scroll2, 0);
      press(applet.reset);
      EventQueue.invokeAndWait(() -> {
        for (int i = 0; i < 100; i++) {
          SS1.fmle[i][5] = i < 2 ? 0 : 1000;
          // Offspring trait 5 is NaN until a parent is drawn, so any offspring left unbred shows
          // up below.
          SS1.maleoff[i][5] = SS1.fmleoff[i][5] = Double.NaN;
        }
        for (int k = 0; k < 10; k++) {
          // Slots 0 to 3 of both females become -1000, and slots 4 to 9 of female 1 copy female
          // 0's, so both share her traits and territory slots 8 and 9.
          SS1.fmle[0][k] = SS1.fmle[1][k] = k < 4 ? -1000 : SS1.fmle[0][k];
        }
      });
      runGenerations();
      double area = 0;
      int females = 0, most = 0;
      for (int i = 0; i < 3; i++) {
        for (int j = 0; j < 3; j++) {
          area += SS1.area[i][j];
          females += SS1.numbFemales[i][j];
          most = Math.max(most, SS1.numbFemales[i][j]);
        }
      }
      assertEquals(1.0, area, 1e-9, "the territories' areas are shares of the whole field");
      assertEquals(2, females, "the two settled females are counted, once each");
      assertEquals(2, most, "both settled in one territory");
      for (int i = 0; i < 100; i++) {
        assertFalse(Double.isNaN(SS1.maleoff[i][5]) || Double.isNaN(SS1.fmleoff[i][5]), "offspring " + i + " has parents");
      }
    } finally {
      // These are the scrollbars' starting values, so later tests see the defaults again.
      move(applet.scroll2, 100);
      move(applet.scroll1, 0);
    }
  }

  @Test
  void runBreedsTheNextGenerationByHeritability() throws Exception {
    SS1.G = 1;
    try {
      for (int h : new int[] {100, 0}) {
        move(applet.scroll3, h);
        runGenerations();
        int kept = 0;
        for (int i = 0; i < 100; i++) {
          assertTrue(SS1.male[i][0] <= 0 && SS1.fmle[i][0] <= 0, "next generation starts off the field");
          // An individual counts as kept when its trait equals its offspring's, male slot 5 and
          // female slot 10.
          if (SS1.male[i][5] == SS1.maleoff[i][5] && SS1.fmle[i][10] == SS1.fmleoff[i][10]) {
            kept++;
          }
        }
        assertEquals(h == 100 ? 100 : 0, kept, "offspring traits carried over only with heritability 1");
      }
    } finally {
      move(applet.scroll1, 0);
    }
  }
}
