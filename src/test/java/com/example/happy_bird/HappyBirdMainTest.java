/*
 * Each test builds a fresh stage through startApp and does all scene work on the FX thread through
 * onFx. Controls are found by their text through style-class lookups, and each test checks the
 * scene and the happybirddb rows read back through sql, while console captures what the game
 * prints. Test rows use acronyms that start with JUNIT, so cleanUp can delete them after each
 * test.
 */
package com.example.happy_bird;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.animation.AnimationTimer;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//Die Jobs des Spiels, durch HappyBirdMain wie start() es zusammensetzt: echtes JavaFX (unter Xvfb), echte MariaDB
class HappyBirdMainTest {

    /**
     * Opened once for all tests. sql runs everything on its one Statement, so a failed connection
     * leaves st null and every sql call throws.
     */
    private static MariaDB db;
    /**
     * Set by startApp and closed by cleanUp, so each test must call startApp first.
     */
    private Stage stage;

    @BeforeAll
    static void startJavaFx() {
        Platform.startup(() -> { });
        // Keeps the FX thread alive when cleanUp closes the last stage, so later tests can still
        // run code on it.
        Platform.setImplicitExit(false);
        db = new MariaDB();
    }

    @AfterEach
    void cleanUp() throws Exception {
        onFx(() -> { stage.close(); return null; });
        // Deletes every row with the JUNIT prefix so that scores do not carry over between tests.
        sql("DELETE FROM happybirddb WHERE kuerzel LIKE 'JUNIT%'");
    }

    @Test
    void mainMenuShowsButtonsBackgroundAndPrintsAllRows() throws Exception {
        // Inserted before start because the menu prints the table at that point. The regex expects
        // a row as id, name, points and acronym joined by single spaces, and (?s) lets .* span the
        // other lines.
        sql("INSERT INTO happybirddb (name, kuerzel, punkte) VALUES ('Testerin', 'JUNITMENU', 7)");
        String console = console(() -> { startApp(); return null; });

        assertTrue(console.matches("(?s).*\\d+ Testerin 7 JUNITMENU\n.*"), console);
        onFx(() -> {
            assertEquals("Happy Bird", stage.getTitle());
            assertEquals(800, stage.getScene().getWidth());
            assertEquals(700, stage.getScene().getHeight());
            label("HAPPY BIRD");
            button("START");
            button("HIGHSCORES");
            button("EINSTELLUNGEN");
            assertTrue(backgroundUrl().endsWith("pics/Background0.png"));
            return null;
        });
    }

    @Test
    void startChecksNameAndAcronym() throws Exception {
        onFx(() -> {
            startApp();
            click("START");
            click("ZURÜCK");
            click("START");
            return null;
        });
        // Each entry holds a name, an acronym and the exact console line expected. The cases are
        // an empty name, a lowercase first letter, a digit, acronyms of 2 and 11 characters, and
        // an underscore.
        String[][] wrongInputs = {
                {"", "JUNIT1", "Name leer"},
                {"anna", "JUNIT1", "Fehler Schreibweise Name 1. Buchstabe"},
                {"Anna1", "JUNIT1", "Fehler Schreibweise Name"},
                {"Anna", "JU", "Fehler Länge Kürzel"},
                {"Anna", "JUNIT123456", "Fehler Länge Kürzel"},
                {"Anna", "JUNIT_1", "Fehler Schreibweise Kürzel"}};
        for (String[] input : wrongInputs) {
            String console = console(() -> {
                fields().get(0).setText(input[0]);
                fields().get(1).setText(input[1]);
                click("SPIEL STARTEN");
                return null;
            });
            // The specific message must stand as a whole line of its own, beside the general one.
            // A label starting with START must still show, so no round began.
            assertTrue(console.lines().anyMatch(input[2]::equals), console);
            assertTrue(console.contains("Name oder Kürzel falsch!"));
            onFx(() -> label("START"));
        }
        onFx(() -> {
            fields().get(0).setText("Jürgen Weiß");
            fields().get(1).setText("JUNIT1");
            click("SPIEL STARTEN");
            return label("KÜRZEL: JUNIT1");
        });
        endRoundByMenu();
    }

    @Test
    void gameScreenShowsHighscoreOfThisAcronym() throws Exception {
        // There are two JUNITHS rows and a higher score under another acronym, so the game screen
        // must show 42, the best score of this acronym only.
        sql("INSERT INTO happybirddb (name, kuerzel, punkte) VALUES ('Tester', 'JUNITHS', 7), ('Tester', 'JUNITHS', 42)," +
                " ('Tester', 'JUNITOTHER', 99)");
        onFx(() -> {
            startApp();
            startRound("Tester", "JUNITHS");
            label("KÜRZEL: JUNITHS");
            label("SCORE: 0");
            label("HIGHSCORE: 42");
            button("PAUSE");
            assertEquals(3, images().size());
            return null;
        });
        endRoundByMenu();
    }

    @Test
    void roundCountsPassedPipeAndEndsOnCrashSavingScore() throws Exception {
        onFx(() -> { startApp(); startRound("Tester", "JUNITRUN"); return null; });
        // in der Lücke: eine Pipe wird gezählt, dann fällt der Vogel aus dem Fenster
        fly(368);
        assertEquals("Tester 1", sql("SELECT name, punkte FROM happybirddb WHERE kuerzel = 'JUNITRUN'"));

        // zu tief, dann zu hoch: jede Runde beginnt bei 0 und endet an der unteren bzw. oberen Pipe
        for (int height : new int[] {500, 200}) {
            // The pipe node is taken before the round runs. After the crash it has left the scene
            // but keeps its last x, which must be at most 100.
            Node pipe = onFx(() -> {
                startRound("Tester", "JUNITRUN");
                label("SCORE: 0");
                label("HIGHSCORE: 1");
                return images().get(1);
            });
            fly(height);
            assertTrue(pipe.getLayoutX() <= 100, "Runde endet nicht an der Pipe");
        }
        assertEquals("1 0 0", sql("SELECT punkte FROM happybirddb WHERE kuerzel = 'JUNITRUN' ORDER BY id"));
    }

    @Test
    void pauseAndEscapeStopMotionUntilContinuedAndMainMenuEndsRound() throws Exception {
        onFx(() -> {
            startApp();
            startRound("Tester", "JUNITPAUSE");
            click("PAUSE");
            return null;
        });
        ImageView bird = onFx(() -> (ImageView) images().get(0));
        // Pause stops the motion and ESCAPE resumes it. A second ESCAPE pauses again and shows
        // WEITERSPIELEN, and clicking it resumes too.
        assertStandsStill(bird);
        onFx(() -> { press(KeyCode.ESCAPE); return null; });
        assertFlaps(bird);

        onFx(() -> { press(KeyCode.ESCAPE); return null; });
        onFx(() -> button("WEITERSPIELEN"));
        assertStandsStill(bird);
        onFx(() -> { click("WEITERSPIELEN"); return null; });
        assertFlaps(bird);

        onFx(() -> { press(KeyCode.ESCAPE); click("HAUPTMENÜ"); return null; });
        onFx(() -> button("START"));
        // The wait leaves time for any late save, and the empty result shows that leaving through
        // HAUPTMENÜ stored no score.
        Thread.sleep(1500);
        assertEquals("", sql("SELECT punkte FROM happybirddb WHERE kuerzel = 'JUNITPAUSE'"));
    }

    @Test
    void highscoresListBestFiveBestFirst() throws Exception {
        // Six rows with scores near the top of the int range. The list must keep all ten digits,
        // drop the lowest (JUNITA) and rank the other five.
        sql("INSERT INTO happybirddb (name, kuerzel, punkte) VALUES ('Tester', 'JUNITA', 2000000001)," +
                " ('Tester', 'JUNITF', 2000000006), ('Tester', 'JUNITC', 2000000003), ('Tester', 'JUNITE', 2000000005)," +
                " ('Tester', 'JUNITB', 2000000002), ('Tester', 'JUNITD', 2000000004)");
        onFx(() -> {
            startApp();
            click("HIGHSCORES");
            // Expects a header with two tabs and a blank line, then one acronym-tab-score line per
            // entry, each ending in a newline.
            assertEquals("PLAYER\t\tSCORE\n\nJUNITF\t2000000006\nJUNITE\t2000000005\nJUNITD\t2000000004\n" +
                    "JUNITC\t2000000003\nJUNITB\t2000000002\n", label("PLAYER").getText());
            click("ZURÜCK");
            button("START");
            return null;
        });
    }

    @Test
    void settingsSwitchBackground() throws Exception {
        onFx(() -> {
            startApp();
            click("EINSTELLUNGEN");
            // Picture buttons have no text. Of the visible ones, index 1 must choose Background1
            // and index 0 must restore Background0.
            List<Node> pictureButtons = stage.getScene().getRoot().lookupAll(".button").stream()
                    .filter(n -> ((Button) n).getText().isEmpty() && n.isVisible()).toList();
            ((Button) pictureButtons.get(1)).fire();
            assertTrue(backgroundUrl().endsWith("pics/Background1.png"));
            ((Button) pictureButtons.get(0)).fire();
            assertTrue(backgroundUrl().endsWith("pics/Background0.png"));
            click("ZURÜCK");
            button("START");
            return null;
        });
    }

    //startet das Programm wie launch() es tut
    private void startApp() {
        // Must run on the FX thread, the only place a Stage may be created, and every caller goes
        // through onFx.
        stage = new Stage();
        new HappyBirdMain().start(stage);
    }

    private void startRound(String name, String acronym) {
        click("START");
        fields().get(0).setText(name);
        fields().get(1).setText(acronym);
        click("SPIEL STARTEN");
    }

    private void endRoundByMenu() throws Exception {
        onFx(() -> {
            click("PAUSE");
            click("HAUPTMENÜ");
            return button("START");
        });
    }

    //Leertaste, sobald der Vogel unter die Höhe fällt, bis eine Pipe gezählt ist; dann bis zum Ende der Runde warten
    private void fly(int height) throws Exception {
        ImageView bird = onFx(() -> (ImageView) images().get(0));
        // handle runs each frame on the FX thread, so it may press keys and read labels directly.
        // A null scene means the bird was removed, and a larger layoutY is lower on the screen.
        AnimationTimer player = new AnimationTimer() {
            @Override
            public void handle(long now) {
                if (bird.getScene() != null && bird.getLayoutY() > height && label("SCORE: ").getText().equals("SCORE: 0")) {
                    press(KeyCode.SPACE);
                }
            }
        };
        onFx(() -> { player.start(); return null; });
        waitForMenu(15000);
        onFx(() -> { player.stop(); return null; });
    }

    //die Runde ist vorbei, wenn Vogel und Pipes fort sind und das Hauptmenü zu sehen ist
    private void waitForMenu(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // No image views left means the bird and pipes are gone. Polls every 50 ms until the
        // deadline fails the assertion.
        while (onFx(() -> images().size()) > 0) {
            assertTrue(System.currentTimeMillis() < end, "Runde endet nicht");
            Thread.sleep(50);
        }
        onFx(() -> button("START"));
    }

    private void assertStandsStill(ImageView bird) throws Exception {
        double y = onFx(bird::getLayoutY);
        Thread.sleep(300);
        assertEquals(y, onFx(bird::getLayoutY));
    }

    //das Spiel läuft wieder: der Vogel fällt, und die Leertaste erreicht ihn, auch wenn zuvor ein Knopf geklickt wurde
    private void assertFlaps(ImageView bird) throws Exception {
        // Allows one second for the bird to fall. Each sample is compared with the previous one,
        // and the loop ends as soon as y grows.
        long end = System.currentTimeMillis() + 1000;
        double before = onFx(bird::getLayoutY), y;
        while ((y = onFx(bird::getLayoutY)) <= before) {
            assertTrue(System.currentTimeMillis() < end, "Vogel fällt nicht");
            before = y;
            Thread.sleep(20);
        }
        // The key goes to the focus owner, often a button that was just clicked. Within 100 ms the
        // bird must be higher, which means a smaller y.
        onFx(() -> { press(KeyCode.SPACE); return null; });
        Thread.sleep(100);
        assertTrue(onFx(bird::getLayoutY) < y);
    }

    //die Taste geht an den Knoten, der den Fokus hat, wie bei einem echten Tastendruck
    private void press(KeyCode code) {
        Node target = stage.getScene().getFocusOwner();
        // Without a focus owner the root receives the event. fireEvent dispatches along the
        // target's parent chain, so scene-level key handlers still see it.
        Event.fireEvent(target != null ? target : stage.getScene().getRoot(),
                new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, false, false, false));
    }

    //ein Mausklick gibt dem Knopf den Fokus und löst ihn aus
    private void click(String text) {
        Button button = button(text);
        button.requestFocus();
        button.fire();
    }

    private Button button(String text) {
        // Requires the exact text, a visible button and a layout above y 700, the scene height. A
        // missing button fails the test with an AssertionError.
        return (Button) stage.getScene().getRoot().lookupAll(".button").stream()
                .filter(n -> ((Button) n).getText().equals(text) && n.isVisible() && n.getLayoutY() < 700)
                .findFirst().orElseThrow(() -> new AssertionError("kein Knopf " + text));
    }

    private Label label(String start) {
        return (Label) stage.getScene().getRoot().lookupAll(".label").stream()
                .filter(n -> ((Label) n).getText().startsWith(start) && n.isVisible())
                .findFirst().orElseThrow(() -> new AssertionError("kein Label " + start));
    }

    //Vogel, obere und untere Pipe
    private List<Node> images() {
        return stage.getScene().getRoot().lookupAll(".image-view").stream().toList();
    }

    private List<TextField> fields() {
        return stage.getScene().getRoot().lookupAll(".text-field").stream().map(n -> (TextField) n).toList();
    }

    private String backgroundUrl() {
        // Takes the first background image of the root Pane. isError must be false, so the file
        // actually loaded.
        Image image = ((Pane) stage.getScene().getRoot()).getBackground().getImages().get(0).getImage();
        assertFalse(image.isError());
        return image.getUrl();
    }

    private <T> T onFx(Callable<T> code) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // Any Throwable from the callable, assertion errors included, completes the future instead
        // of escaping into the toolkit.
        Platform.runLater(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable ex) {
                result.completeExceptionally(ex);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException ex) {
            // Errors such as AssertionError are rethrown unchanged so JUnit reports the original
            // failure, and other causes are rethrown as Exceptions.
            if (ex.getCause() instanceof Error error) {
                throw error;
            }
            throw (Exception) ex.getCause();
        }
    }

    private String console(Callable<Object> code) throws Exception {
        PrintStream before = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush and UTF-8 on both ends keep umlaut messages intact for exact line matches.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            onFx(code);
        } finally {
            System.setOut(before);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    //führt SQL aus; eine Abfrage gibt alle Werte zurück, durch Leerzeichen getrennt
    private static String sql(String sql) throws Exception {
        StringBuilder values = new StringBuilder();
        // execute is true only for a result set, so INSERT and DELETE give an empty string. Values
        // of all rows run together, so rows (Tester, 1) and (Anna, 3) give Tester 1 Anna 3.
        if (db.st.execute(sql)) {
            try (ResultSet rs = db.st.getResultSet()) {
                while (rs.next()) {
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        values.append(values.length() > 0 ? " " : "").append(rs.getString(i));
                    }
                }
            }
        }
        return values.toString();
    }
}
