/*
 * Runs the whole game in one JavaFX window. The main menu, start form, settings, highscore list,
 * running round and pause overlay all share one Pane, and each screen comes from adding nodes and
 * then switching their visibility and positions. A round starts only after the name and acronym
 * pass their checks. An AnimationTimer then moves the bird and two pipes each frame, counts points
 * and ends the round on contact or when the bird leaves the window. Scores are written to the
 * happybirddb table through the MariaDB object, which also supplies the player's best score and
 * the top five list, while menuScreenRunning and gamePaused are shared by the key handler, the
 * pause button and the timer.
 */
package com.example.happy_bird;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javafx.animation.AnimationTimer;
import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.Pane;
import javafx.scene.text.TextAlignment;
import javafx.stage.Stage;

/**
 * Die main - Klasse, mit dem gesamten Ablauf des Spiels
 *
 */
public class HappyBirdMain extends Application {

    // Datenbank
    MariaDB datenbank = new MariaDB();

    // Knöpfe, Text- und Zahlenfelder: durch die gesamte Klasse benötigt,
    // deswegen als Variable erstellen und nicht erst innerhalb einer Methode
    private final Pane pane = new Pane();
    /**
     * Overlay panel that pauseButtonClick fills and adds to pane only while the game is paused;
     * continueButtonClick and menuButtonPauseClick empty it again.
     */
    private final Pane pause = new Pane();
    /**
     * The scene is fixed at 800 by 700 on pane, and the game loop treats pane's bounds as the
     * playing field that the bird must not leave.
     */
    private final Scene scene = new Scene(pane, 800, 700);
    private final Label nameLabel = new Label("NAME"),
            acronymLabel = new Label("KÜRZEL"), headline = new Label("HAPPY BIRD"),
            soundLabel = new Label("SOUND"), currentScoreLabel = new Label("SCORE: "),
            highscoreLabel = new Label("HIGHSCORE: "), pauseMenuLabel = new Label("PAUSE"),
            soundLabelPause = new Label("SOUND"), highscoreMenuLabel = new Label();
    /**
     * The order of this array sets the vertical layout in generateMenueScene, and most screens
     * show or hide all of these labels together before adjusting single ones.
     */
    private final Label[] labels = {nameLabel, acronymLabel, soundLabel, currentScoreLabel, highscoreLabel,
            highscoreMenuLabel};
    /**
     * A one-element array so that headlineFormating can take the same array form as the other
     * formatting methods.
     */
    private final Label[] headlineLabels = {headline};
    private final Button startButton = new Button("START"),
            highscoresButton = new Button("HIGHSCORES"), settingsButton =
            new Button("EINSTELLUNGEN"), startGameButton = new Button("SPIEL STARTEN"),
            menuButton = new Button("ZURÜCK"), pauseButton = new Button("PAUSE"),
            continueButton = new Button("WEITERSPIELEN"),
            settingsButtonPause = new Button("EINSTELLUNGEN"),
            menuButtonPause = new Button("HAUPTMENÜ"), backButtonPause = new Button("ZURÜCK"),
            background1 = new Button(), background2 = new Button();
    /**
     * Array order decides the stacked positions in generateMenueScene; pauseButtons is a subset
     * that is moved into the pause panel, and backgroundButtons are the two background choices in
     * the settings.
     */
    private final Button[] buttons = {startButton, highscoresButton, settingsButton, startGameButton,
            menuButton, pauseButton, continueButton, settingsButtonPause, menuButtonPause, backButtonPause},
            pauseButtons = {continueButton, settingsButtonPause, menuButtonPause, backButtonPause},
            backgroundButtons = {background1, background2};
    /**
     * Read when checking the input, loading the player's highscore and writing the round's result.
     */
    private final TextField name = new TextField(), acronym = new TextField();
    private final TextField[] inputFields = {name, acronym};
    private final Slider soundSlider = new Slider(), soundSliderPause = new Slider();

    // Image des Vogels und der Pipes
    private final Image bird = new Image("file:src/main/resources/com/example/happy_bird/pics/bird.png", 50, 35, false,
            false);
    /**
     * Both pipe images, like the bird, are scaled to a fixed size with preserveRatio and smoothing
     * switched off, so the 86 by 300 rectangles are also what the collision check in the game loop
     * compares.
     */
    private final Image upperPipe = new Image("file:src/main/resources/com/example/happy_bird/pics/PipeOben.png", 86,
            300, false, false);
    private final Image lowerPipe = new Image("file:src/main/resources/com/example/happy_bird/pics/PipeUnten.png", 86,
            300, false, false);

    // Vogel, Spielschleife und Punkte der laufenden Runde
    private Bird birdObject;
    /**
     * A new timer is created for each round and kept here so that menuButtonPauseClick can stop
     * it.
     */
    private AnimationTimer gameLoop;
    /**
     * Reset to 0 at the start of every round and passed to writeIntoDatabase when the round ends.
     */
    private int score;

    // Zwei boolean Variablen und die main-Methode
    private boolean menuScreenRunning, gamePaused;

    /**
     * launch starts the JavaFX runtime, which then calls start on the application thread.
     */
    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) {
        stage.setTitle("Happy Bird");
        stage.setScene(scene);

        // The menu is built before the stage is shown, so the first frame already contains its
        // nodes.
        generateMenueScene();


        // on-action-Methoden der einzelnen Knöpfe
        startButton.setOnAction(event -> startButtonClick());
        settingsButton.setOnAction(event -> settingsButtonClick());
        highscoresButton.setOnAction(event -> highscoresButtonClick());
        menuButton.setOnAction(event -> menuButtonClick());
        startGameButton.setOnAction(event ->{
            gamePaused = true;
            startGameButtonClick();
        });


        stage.show();
    }


    /**
     * generiert das Menü
     */
    public void generateMenueScene(){
        // Prints every table row to the console each time the menu is built, including after every
        // finished round.
        dataQuery();
        // While this is true, the pause button and the Escape and Space keys do nothing.
        menuScreenRunning = true;

        //Hintergrundbild erzeugen
        Image image = new Image("file:src/main/resources/com/example/happy_bird/pics/Background0.png");
        BackgroundImage backgroundImage = new BackgroundImage(image, BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT,
                BackgroundPosition.DEFAULT, BackgroundSize.DEFAULT);
        Background background = new Background(backgroundImage);
        // Rebuilding the menu always resets the background to the first image, so a choice made in
        // the settings lasts only until the next rebuild.
        pane.setBackground(background);

        // Formatieren und Positionieren der Labels, Text-Felder, Knöpfe und des Schiebereglers
        labelsFormating(labels, pane);
        headlineFormating(headlineLabels, pane);
        headline.setText("HAPPY BIRD");
        // The loop places the labels at y 225, 375, 525, 675, 825 and 975. Only the name and
        // acronym labels stay at these positions; the others are moved later by the screen that
        // shows them.
        int yPositionLabels = 225;
        for (Label label : labels) {
            label.setLayoutX(275);
            label.setLayoutY(yPositionLabels);
            yPositionLabels += 150;
        }
        headline.setLayoutX(250);
        headline.setLayoutY(100);
        headline.setVisible(true);
        // The sound label shares y 225 with the name label, which works because the settings
        // screen shows the sound label without the name label, and the start form hides it.
        soundLabel.setLayoutY(225);


        buttonsFormating(buttons, pane);
        // The buttons get y 225, 325, 425 and so on. Start, highscores and settings form the
        // visible menu, while the later buttons land at y 725 or more, below the 700 px window,
        // unless they are moved.
        int yPositionButtons = 225;
        for (Button button : buttons) {
            button.setLayoutX(300);
            button.setLayoutY(yPositionButtons);
            yPositionButtons += 100;
            button.setVisible(true);
        }
        menuButton.setLayoutX(575);
        menuButton.setLayoutY(625);
        menuButton.setVisible(false);
        startGameButton.setVisible(false);
        continueButton.setVisible(false);
        settingsButtonPause.setVisible(false);

        // Places the two background buttons side by side at x 150 and 450, y 400.
        backgroundButtonsFormating();
        background1.setVisible(false);
        background2.setVisible(false);

        textfieldsFormating(inputFields, pane);
        // The fields land at y 290 and 440, each 15 px under its 50 px tall label at 225 and 375.
        int yPositionInputFields = 290;
        for (TextField feld : inputFields) {
            feld.setLayoutX(275);
            feld.setLayoutY(yPositionInputFields);
            yPositionInputFields += 150;
        }
        soundSliderFormating(soundSlider, pane);
    }


    /**
     * generiert die Spielszene
     */
    public void generateGameScreen(){
        // From here on the pause button, Escape and Space react.
        menuScreenRunning = false;
        // The player's best score is read once before the round and is not updated while the round
        // runs.
        int playerhighscore = getPlayerHighscore();
        highscoreLabel.setText("HIGHSCORE: " + playerhighscore);
        // The name label is reused to show the acronym during play, which is why startButtonClick
        // sets its text back to NAME.
        nameLabel.setText("KÜRZEL: " + acronym.getText());

        for (TextField feld : inputFields) {
            feld.setVisible(false);
        }
        for (Label label : labels) {
            label.setVisible(false);
        }
        headline.setVisible(false);
        nameLabel.setLayoutX(10);
        nameLabel.setLayoutY(10);
        nameLabel.setVisible(true);
        currentScoreLabel.setLayoutX(540);
        currentScoreLabel.setLayoutY(10);
        currentScoreLabel.setVisible(true);
        highscoreLabel.setLayoutX(540);
        highscoreLabel.setLayoutY(70);
        highscoreLabel.setVisible(true);
        pauseButton.setLayoutX(575);
        pauseButton.setLayoutY(625);
        pauseButton.setVisible(true);
        startGameButton.setVisible(false);
        menuButton.setVisible(false);


        // New image views are added on every round; menuButtonPauseClick clears the pane at the
        // end, so they do not pile up.
        ImageView birdView = new ImageView(bird);
        pane.getChildren().add(birdView);
        birdView.setLayoutY(325);
        birdView.setLayoutX(50);


        ImageView upperPipeView = new ImageView(upperPipe);
        pane.getChildren().add(upperPipeView);
        upperPipeView.setLayoutX(400);
        upperPipeView.setLayoutY(0);

        ImageView lowerPipeView = new ImageView(lowerPipe);
        pane.getChildren().add(lowerPipeView);
        lowerPipeView.setLayoutX(400);
        // The upper pipe covers y 0 to 300 and the lower one 430 to 730, which leaves a 130 px gap
        // between them at x 400.
        lowerPipeView.setLayoutY(430);

        // Spielobjekte zu den Bildern: die Spielschleife bewegt sie, solange nicht pausiert ist
        birdObject = new Bird(50, 325);
        Pipe upperPipeObject = new Pipe(400, 0), lowerPipeObject = new Pipe(400, 430);
        score = 0;
        currentScoreLabel.setText("SCORE: " + score);
        // handle runs once per rendered frame on the JavaFX thread; while paused it returns at
        // once, so the bird, the pipes and the score stay where they are.
        gameLoop = new AnimationTimer() {
            @Override
            public void handle(long now) {
                if (gamePaused) {
                    return;
                }
                // The score goes up by one on each frame in which the upper pipe's x is larger
                // after its tick than before it.
                int xBefore = upperPipeObject.getX();
                birdObject.tick();
                upperPipeObject.tick();
                lowerPipeObject.tick();
                if (upperPipeObject.getX() > xBefore) {
                    score++;
                    currentScoreLabel.setText("SCORE: " + score);
                }
                // Only the y position is copied to the bird view; its x stays at 50.
                birdView.setLayoutY(birdObject.yWert);
                upperPipeView.setLayoutX(upperPipeObject.getX());
                lowerPipeView.setLayoutX(lowerPipeObject.getX());

                // Pipe berührt oder Fenster verlassen: Punkte speichern und zurück ins Hauptmenü
                if (birdView.getBoundsInParent().intersects(upperPipeView.getBoundsInParent())
                        || birdView.getBoundsInParent().intersects(lowerPipeView.getBoundsInParent())
                        || !pane.getLayoutBounds().contains(birdView.getBoundsInParent())) {
                    // The order matters: the score is saved while the text fields still hold the
                    // player, the timer is stopped and the pane cleared, and only then is the menu
                    // rebuilt on the empty pane.
                    writeIntoDatabase(score);
                    menuButtonPauseClick();
                    generateMenueScene();
                }
            }
        };
        gameLoop.start();
        // Moves focus to the pane so that Space and Escape reach the scene's key handler instead
        // of being taken by a focused button.
        pane.requestFocus();
    }


    //format-methoden für die ganzen Elemente, auf der Szene
    public void buttonsFormating (Button[] buttons, Pane pane){
        for (Button button : buttons) {
            button.setPrefSize(200, 50);
            button.setStyle("-fx-background-color: #e86000; -fx-text-fill: #FFFFFF; -fx-font-size: 20px; " +
                    "-fx-border-width: 5px;-fx-border-color: #FFFFFF;-fx-font-weight: bold;-fx-border-radius: 15px;" +
                    "-fx-background-radius: 20px;");
            pane.getChildren().add(button);
        }
    }

    public void backgroundButtonsFormating (){
        int xPosition = 150;
        // Index i picks the image Background0button.png or Background1button.png. The negative
        // border inset draws the 7 px white frame outside the button's area.
        for (int i = 0; i < backgroundButtons.length; i++) {
            backgroundButtons[i].setPrefSize(200, 175);
            backgroundButtons[i].setLayoutY(400);
            backgroundButtons[i].setLayoutX(xPosition);
            xPosition += 300;
            Image image = new Image("file:src/main/resources/com/example/happy_bird/pics/Background" + i +
                    "button.png");
            BackgroundImage backgroundImage = new BackgroundImage(image, BackgroundRepeat.NO_REPEAT,
                    BackgroundRepeat.NO_REPEAT, BackgroundPosition.DEFAULT, BackgroundSize.DEFAULT);
            Background background = new Background(backgroundImage);
            backgroundButtons[i].setBackground(background);
            backgroundButtons[i].setStyle("-fx-border-width: 7px;-fx-border-insets: -7;" +
                    "-fx-border-color: #FFFFFF;-fx-border-radius: 15px;");
            pane.getChildren().add(backgroundButtons[i]);
        }
    }

    public void labelsFormating (Label[] labels, Pane pane){
        for (Label label : labels) {
            label.setPrefSize(250, 50);
            label.setStyle("-fx-background-color: #DED894; -fx-text-fill: #000000; -fx-font-size: 20px; " +
                    "-fx-border-width: 5px;-fx-border-color: #543847;-fx-font-weight: bold;-fx-alignment: center;" +
                    "-fx-background-radius: 20px;-fx-border-radius: 15px;");
            pane.getChildren().add(label);
            // Labels start hidden; each screen makes visible only the ones it needs.
            label.setVisible(false);
        }
    }


    public void headlineFormating (Label[] labels, Pane pane){
        for (Label label : labels) {
            label.setPrefSize(300, 75);
            label.setTextAlignment(TextAlignment.CENTER);
            label.setStyle("-fx-background-color: #DED894; -fx-text-fill: #000000; -fx-font-size: 35px; " +
                    "-fx-border-width: 5px;-fx-border-color: #543847;-fx-font-weight: bold;-fx-alignment: center;" +
                    "-fx-background-radius: 20px;-fx-border-radius: 15px;");
            // Unlike the other labels, the headline is not hidden here, so it stays on every menu
            // screen.
            pane.getChildren().add(label);
        }
    }

    public void textfieldsFormating (TextField[] textfields, Pane pane){
        for (TextField field : textfields) {
            field.setPrefSize(250, 50);
            field.setStyle("-fx-font-size: 20px;-fx-font-weight: bold;");
            pane.getChildren().add(field);
            field.setVisible(false);
        }
    }

    public void soundSliderFormating (Slider slider, Pane pane){
        slider.setPrefSize(200, 5);
        slider.setLayoutX(300);
        slider.setLayoutY(295);
        pane.getChildren().add(slider);
        slider.setVisible(false);
    }

    /**
     * Only sizes and styles the panel; pauseButtonClick adds the children. The 400 by 400 panel at
     * 200, 150 is centred in the 800 by 700 window, because (800 - 400) / 2 = 200 and (700 - 400)
     * / 2 = 150.
     */
    public void pauseScreenFormating (){
        pause.setPrefSize(400, 400);
        pause.setLayoutX(200);
        pause.setLayoutY(150);
        pause.setStyle("-fx-background-color: #DED894; -fx-border-width: 5px;" +
                "-fx-border-color: #543847;-fx-border-radius: 15px;-fx-background-radius: 20px;");
        pauseMenuLabel.setPrefSize(300, 50);
        pauseMenuLabel.setLayoutX(50);
        pauseMenuLabel.setLayoutY(10);
        pauseMenuLabel.setStyle("-fx-background-color: #DED894; -fx-text-fill: #000000; " +
                "-fx-font-size: 35px; -fx-font-weight: bold;-fx-alignment: center;");
        soundLabelPause.setPrefSize(100, 50);
        soundLabelPause.setLayoutX(150);
        soundLabelPause.setLayoutY(100);
        soundLabelPause.setStyle("-fx-background-color: #DED894; -fx-text-fill: #000000; " +
                "-fx-font-size: 20px; -fx-font-weight: bold;-fx-alignment: center;");
    }


    /**
     * Diese Knöpfe rufen neue Szenen auf
     */
    //Knopf Start
    public void startButtonClick (){
        // The START headline and the form replace the menu buttons.
        headline.setText("START");
        nameLabel.setText("NAME");

        for (Button button : buttons) {
            button.setVisible(false);
        }
        menuButton.setVisible(true);
        startGameButton.setVisible(true);
        // Moved to y 520, just below the acronym field, which ends at 490.
        startGameButton.setLayoutY(520);

        for (TextField feld : inputFields) {
            feld.setVisible(true);
        }
        // All labels are shown first, and the ones that do not belong to the form are hidden
        // again, which leaves the name and acronym labels.
        for (Label label : labels) {
            label.setVisible(true);
        }
        highscoreLabel.setVisible(false);
        currentScoreLabel.setVisible(false);
        soundLabel.setVisible(false);
        highscoreMenuLabel.setVisible(false);

        // Replaces the handler set in start, so clicking now only validates the input and starts
        // the round.
        startGameButton.setOnAction(event -> startGameButtonClick());
    }

    //Knopf Einstellungen
    public void settingsButtonClick (){
        headline.setText("EINSTELLUNGEN");

        startButton.setVisible(false);
        highscoresButton.setVisible(false);
        settingsButton.setVisible(false);
        menuButton.setVisible(true);

        soundSlider.setVisible(true);
        soundLabel.setVisible(true);
        background1.setVisible(true);
        background2.setVisible(true);

        // Both background handlers are set again on every visit to the settings, which replaces
        // the earlier ones, and each swaps the pane's background image at once.
        background1.setOnAction(event -> {
            Image image = new Image("file:src/main/resources/com/example/happy_bird/pics/Background0.png");
            BackgroundImage backgroundImage = new BackgroundImage(image, BackgroundRepeat.NO_REPEAT,
                    BackgroundRepeat.NO_REPEAT, BackgroundPosition.DEFAULT, BackgroundSize.DEFAULT);
            Background background = new Background(backgroundImage);
            pane.setBackground(background);
        });

        background2.setOnAction(event -> {
            Image image = new Image("file:src/main/resources/com/example/happy_bird/pics/Background1.png");
            BackgroundImage backgroundImage = new BackgroundImage(image, BackgroundRepeat.NO_REPEAT,
                    BackgroundRepeat.NO_REPEAT, BackgroundPosition.DEFAULT, BackgroundSize.DEFAULT);
            Background background = new Background(backgroundImage);
            pane.setBackground(background);
        });
    }

    /**
     * Swaps the pause panel's buttons for the sound slider; the back button's handler reverses
     * exactly this swap.
     */
    public void settingsButtonPauseClick (){
        pauseMenuLabel.setText("EINSTELLUNGEN");

        for (Button button : pauseButtons) {
            button.setVisible(false);
        }
        backButtonPause.setVisible(true);
        // Coordinates here are inside the pause panel, not the window.
        backButtonPause.setLayoutY(300);
        soundSliderPause.setPrefSize(200, 5);
        soundSliderPause.setLayoutX(100);
        soundSliderPause.setLayoutY(150);
        soundSliderPause.setVisible(true);
        soundLabelPause.setVisible(true);
        backButtonPause.setOnAction(event -> {
            pauseMenuLabel.setText("PAUSE");
            for (Button button : pauseButtons) {
                button.setVisible(true);
            }
            backButtonPause.setVisible(false);
            soundSliderPause.setVisible(false);
            soundLabelPause.setVisible(false);
        });
    }

    //Knopf Highscores
    public void highscoresButtonClick(){
        headline.setText("HIGHSCORES");
        highscoreMenuLabel.setLayoutX(275);
        highscoreMenuLabel.setLayoutY(225);
        highscoreMenuLabel.setPrefHeight(300);
        highscoreMenuLabel.setPrefSize(250, 250);
        highscoreMenuLabel.setVisible(true);
        // Fetches the top five list and shows it as the multi-line text of one label.
        String bestFiveHighscores = calculateHighscores();
        System.out.println(bestFiveHighscores);
        highscoreMenuLabel.setText(bestFiveHighscores);
        startButton.setVisible(false);
        highscoresButton.setVisible(false);
        settingsButton.setVisible(false);
        menuButton.setVisible(true);
    }

    //Zurück zum Hauptmenü
    public void menuButtonClick(){
        headline.setText("HAPPY BIRD");

        startButton.setVisible(true);
        highscoresButton.setVisible(true);
        settingsButton.setVisible(true);
        menuButton.setVisible(false);

        startGameButton.setVisible(false);
        highscoreMenuLabel.setVisible(false);
        background1.setVisible(false);
        background2.setVisible(false);
        soundSlider.setVisible(false);

        for (TextField feld : inputFields) {
            feld.setVisible(false);
        }
        for (Label label : labels) {
            label.setVisible(false);
        }
    }


    //Starten des Spiels: man darf nur mit dem richtigen Namen und Kürzel das Spiel starten
    public void startGameButtonClick(){
        // && evaluates left to right, so the acronym is checked, and its console output printed,
        // only when the name has passed.
        if(correctName() && correctAcronym()){
            generateGameScreen();

            //Pausenknopf selbst funktioniert nur, wenn das Spiel noch läuft
            pauseButton.setOnAction(event -> {
                if (!menuScreenRunning) {
                    pauseButtonClick(gamePaused);
                    gamePaused = !gamePaused;
                }
            });

            //Escape-Event wird nur ausgeführt, wenn das Spiel noch läuft
            scene.setOnKeyPressed(e -> {
                if (e.getCode() == KeyCode.ESCAPE && !menuScreenRunning) {
                    pauseButtonClick(gamePaused);
                    gamePaused = !gamePaused;
                }
                else if (e.getCode() == KeyCode.SPACE && !menuScreenRunning && !gamePaused) {
                    birdObject.flap();
                }
            });



        }
        else {
            System.out.println("Name oder Kürzel falsch!");
        }
    }

    //Pausezustand beenden und Spiel fortsetzen
    public void continueButtonClick(){
        // Does the same as the resume branch of pauseButtonClick, but sets the flag itself because
        // this button does not go through the toggle.
        pauseButton.setVisible(true);
        pause.setVisible(false);
        // Emptying the panel lets the next pause add the buttons and labels again without
        // duplicates.
        pause.getChildren().clear();
        pane.getChildren().remove(pause);
        gamePaused = false;
        pane.requestFocus();
    }

    //Pausezustand beenden und ins Hauptmenü
    private void menuButtonPauseClick(){
        // Stopping the timer first means no frame runs against the cleared pane. Callers must
        // build a screen afterwards, since the pane is left empty.
        gameLoop.stop();
        pause.getChildren().clear();
        pane.getChildren().clear();
        // Reset so that the next round does not start frozen by the early return in handle.
        gamePaused = false;
    }

    //Pausieren des Spiels
    public void pauseButtonClick(boolean gamePaused){
        // The parameter is the flag's value before the caller flips it, not after.
        pauseScreenFormating();

        //bevor man pausiert und nachdem man den Pause-Knopf ausgeführt hat, wird das Spiel immer abwechselnd gestartet
        // bzw. gestoppt: Je nach Wert der Boolean-Variable, Wert wird als Parameter übergeben

        if (!gamePaused) {
            pauseButton.setVisible(false);
            pause.setVisible(true);
            int yPosition = 100;
            // Stacks the four buttons at y 100, 200, 300 and 400 inside the panel. Adding them
            // here moves them out of pane, because a node can have only one parent.
            for (Button button : pauseButtons) {
                button.setLayoutX(100);
                button.setLayoutY(yPosition);
                yPosition += 100;
                pause.getChildren().add(button);
                button.setVisible(true);
            }
            backButtonPause.setVisible(false);
            pause.getChildren().add(pauseMenuLabel);
            soundSliderPause.setVisible(false);
            pause.getChildren().add(soundSliderPause);
            soundLabelPause.setVisible(false);
            pause.getChildren().add(soundLabelPause);
            // The pane is added last, so it is drawn above the game views.
            pane.getChildren().add(pause);


            // on-action-Methoden der einzelnen Knöpfe, also die, die im PauseScreen sind
            continueButton.setOnAction(event -> continueButtonClick());
            menuButtonPause.setOnAction(event -> {
                menuButtonPauseClick();
                generateMenueScene();
            });
            settingsButtonPause.setOnAction(event -> settingsButtonPauseClick());
        }
        else{
            pauseButton.setVisible(true);
            pause.setVisible(false);
            pause.getChildren().clear();
            pane.getChildren().remove(pause);
            pane.requestFocus();
        }
    }

    //für das Lesen der Daten ---> DB
    public void dataQuery(){

        String dataquery = "SELECT * FROM happybirddb;";
        // try-with-resources closes the result set. Any error is only printed, and the menu is
        // still built.
        try(ResultSet rs = datenbank.st.executeQuery(dataquery)){
            while(rs.next()){
                // Prints the first four columns of each row.
                System.out.println(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " +
                        rs.getString(4));
            }
        } catch(Exception ex){
            System.out.println("Falsche Abfrage");
        }
    }

    public int getPlayerHighscore(){
        int highscore = 0;
        String playeracronym = acronym.getText();
        // Gives exactly one row. MAX is SQL NULL when the acronym has no entries, and getInt reads
        // that as 0, so a new player shows 0; a failed query also leaves 0.
        String sql = "SELECT MAX(punkte) FROM happybirddb WHERE kuerzel = ?;";
        // Prints the statement text with its placeholder, not the value that gets bound.
        System.out.println(sql);
        try(PreparedStatement ps = datenbank.con.prepareStatement(sql)){
            ps.setString(1, playeracronym);
            try(ResultSet rs = ps.executeQuery()){
                while(rs.next()){
                    highscore = rs.getInt(1);
                }
            }
        } catch(Exception ex){
            System.out.println("Falsche Abfrage");
        }
        return highscore;
    }

    public String calculateHighscores(){
        // Starts with a header. Each row then adds column 4, a tab and column 3, so fewer than
        // five rows give fewer lines, and a failed query returns only the header.
        String bestFiveHighscores = "PLAYER\t\tSCORE\n\n";
        String sql = "SELECT * FROM happybirddb ORDER BY punkte DESC LIMIT 5;";
        try(ResultSet rs = datenbank.st.executeQuery(sql)){
            while (rs.next()){
                bestFiveHighscores += rs.getString(4) + "\t" + rs.getString(3) + "\n";
            }
        } catch(Exception ex){
            System.out.println("Falsche Abfrage");
        }
        return bestFiveHighscores;
    }

    //für das Eintragen der Punkte ---> DB
    public void writeIntoDatabase(int points){
        String playername = name.getText();
        String playeracronym = acronym.getText();

        // The values are passed as bind parameters rather than placed in the SQL text. A failure
        // is only printed, and the round still ends normally.
        String sql = "INSERT INTO happybirddb (name, kuerzel, punkte) VALUES (?, ?, ?);";
        try(PreparedStatement ps = datenbank.con.prepareStatement(sql)){
            ps.setString(1, playername);
            ps.setString(2, playeracronym);
            ps.setInt(3, points);
            ps.execute();

        } catch(Exception ex){
            System.out.println("Insert fehlschlagen");
        }
    }

    //Zum Prüfen, ob Name richtig
    public boolean correctName(){
        String nametext = name.getText();
        // The pattern allows letters including umlauts and ß, plus spaces. Because * also matches
        // an empty string, an empty name passes this step and is refused by the length check
        // below.
        if(!nametext.matches("[a-zA-ZÄÖÜäöüß ]*")){
            System.out.println("Fehler Schreibweise Name");
            return false;
        }
        else if((nametext.length() > 0)){
            // Only A to Z count as a first letter: Anna Müller passes, while anna, a leading space
            // and Ärger are refused.
            if(nametext.charAt(0) >= 'A' && nametext.charAt(0) <= 'Z'){
                return true;
            }
            else{
                System.out.println("Fehler Schreibweise Name 1. Buchstabe");
                return false;
            }
        }
        else{
            System.out.println("Name leer");
            return false;
        }
    }

    //Zum Prüfen, ob Kürzel richtig
    public boolean correctAcronym(){
        String acronymtext = acronym.getText();
        System.out.println(acronymtext.length());
        System.out.println(acronymtext);
        // Length must lie between 3 and 10 inclusive, and only ASCII letters and digits are
        // allowed: AB is refused, Max99 passes, and Max_9 is refused.
        if((acronymtext.length() < 3) || (acronymtext.length() > 10)){
            System.out.println("Fehler Länge Kürzel");
            return false;
        }
        else{
            if(!acronymtext.matches("[A-Za-z0-9]*")){
                System.out.println("Fehler Schreibweise Kürzel");
                return false;
            }
            else
                return true;
        }
    }
}
