/*
 * Runs the game's full-screen canvas: paint clears the screen, draws the background, and then
 * draws the level menu, the running level, the level buttons or the full-screen ad, chosen by
 * screenState. In the running level, paint also moves the game on. It steps each level world that
 * has been set, tests the star against the round body, and counts frames through the star,
 * life-lost, win and countdown sequences until levelEnding switches screens. pointerPressed
 * handles the back button, the ad bars, the sound toggle and menu taps, while pointerReleased
 * resumes from pause and lifts bodies through liftBodiesAt. Most state is static, and the
 * constructor must build counterSprite and scoreBoard before resetGame uses them.
 */
package Physics;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Angles;
import unnamed.Background;
import unnamed.Joint;
import unnamed.Level1World;
import unnamed.Level2World;
import unnamed.Level3World;
import unnamed.Level4World;
import unnamed.Level5World;
import unnamed.PhysicsBody;
import unnamed.RopeJoint;

/**
 * Full-screen canvas that draws the level menu, the running level, the level buttons screen and
 * the full-screen ad, chosen by screenState. Most state is static, so it is shared by all instances.
 */
public final class GameScreen extends Canvas {

	ApplicationMidlet midlet;
	private Timer timer;
	/**
	 * Set by liftBodiesAt when a body that was not yet lifted is touched. The next running-level
	 * paint draws iceBreakImage once at iceX, iceY and then clears the flag, so the break shows
	 * for a single frame.
	 */
	private static boolean iceBreakPending = false;
	private LevelButtons levelButtons;

	/**
	 * While true, paint skips stepping the level worlds and stops advancing the star's frames. The
	 * end of the star animation, the win display and stopAll set it, and resetGame clears it.
	 */
	public boolean stopped = false;
	private static Image starAnimImage, iceBreakImage, starImage,
			lowerSlabImage, rectBigImage;
	public static Image rectangle5Image, rectangleImage, roundImage,
			squareImage, circleImage, squareBigImage, circle5Image,
			rectangle5ShadowImage, rectangleShadowImage, roundShadowImage,
			squareShadowImage, lowerSlabShadowImage, circleShadowImage,
			squareBigShadowImage, rectBigShadowImage, circle5ShadowImage;
	private static Image gameWinImage, pauseImage, soundImage;

	private static Sprite starAnimSprite;
	public static Sprite roundSprite, squareSprite, lowerSlabSprite,
			starSprite, upperSlabSprite;

	/**
	 * Both sizes are copied from GameConfig when the class loads. sizeChanged compares new sizes
	 * against GameConfig rather than against these fields.
	 */
	public static int screenWidth = GameConfig.screenWidth;
	public static int screenHeight = GameConfig.screenHeight;
	/**
	 * Frame index shown by soundSprite. It is 0 while soundOn is 1 and 1 while soundOn is 0, and
	 * pointerPressed flips the two values together.
	 */
	private int soundToggleState = 0;

	public static SoundPlayer soundPlayer;
	private AdManager fullScreenAd;
	private ScoreBoard scoreBoard;
	/**
	 * Set by the constructor to 20 on screens at most 400 pixels high and to 0 otherwise. It moves
	 * the top bar's edge up and the bottom bar's edge down. For a 320-pixel-high screen, the top
	 * bar ends at y 30 and the bottom bar starts at y 290, and pointerPressed uses the same
	 * limits.
	 */
	public static int adBarOffset = 0;
	/**
	 * drawAdBars draws a highlight line under the top bar when this is 0, and fills the bottom bar
	 * area when it equals barIndex + 1. resetGame sets it to 1.
	 */
	private static int barState = 1;
	/**
	 * The smaller and larger of the two screen dimensions. Most game-object images are scaled from
	 * shortSide so that they keep their proportions in either orientation.
	 */
	public static int shortSide = 0;
	private static int longSide = 0;
	private int barIndex = 1;
	private Level1World boardLayerOne;
	private Level2World boardLayerTwo;
	private Level3World boardLayerThree;
	private Level4World boardLayerFour;
	private Level5World boardLayerFive;
	private static Image readyImage, lifeLostImage, counterImage;
	private Sprite soundSprite, counterSprite;
	private static boolean orientationOk = true;

	/**
	 * Values that screenState can take: 1 is the running level, 3 the full-screen ad, 4 the level
	 * menu and 5 the level buttons. paint compares screenState against these fields.
	 */
	public static int gameScreenState = 1;
	private static int adScreenState = 3;
	public static int menuScreenState = 4;
	public static int levelButtonsState = 5;
	public static int soundOn = 1;
	/**
	 * 1 while the resume countdown runs, and 0 otherwise. While it is 1, paint draws and advances
	 * the counter and does not step the worlds, and liftBodiesAt ignores touches.
	 */
	private static int countdownState = 0;
	/**
	 * Starts at the running-level state, but the constructor's call to resetGame moves it to the
	 * level menu before the first paint.
	 */
	public static int screenState = gameScreenState;
	private static int iceX, iceY;
	/**
	 * Index 0 controls the top ad image and index 1 the bottom one in drawAdBars.
	 */
	private static boolean[] barVisible = { true, true };
	/**
	 * starHit runs the star animation for 20 paints and then sets starDone. starDone shows the
	 * life-lost image for 20 paints and then sets levelEnding. winning shows the win image for 30
	 * paints and then also sets levelEnding. roundHit latches a star contact so that a later fall
	 * off the screen does not count as a win.
	 */
	private static boolean starHit = false;
	private static boolean starDone = false;
	private static boolean levelEnding = false;
	private static boolean winning = false;
	private static boolean roundHit = false;
	LevelState levelSelector;
	/**
	 * Set by resetGame and cleared by paint when the orientation does not match. It stays false
	 * until the next resetGame. It gates level drawing, body lifting, and whether hiding the
	 * canvas or tapping an ad bar pauses the game.
	 */
	private static boolean playing = false;
	/**
	 * Works as the pause flag. It is set when the canvas is hidden or an ad bar is tapped during
	 * play. While it is set, paint shows pauseImage and stops stepping, and a release in the play
	 * area clears it and starts the countdown.
	 */
	public static boolean adShown = false;
	/**
	 * While true, paint draws readyImage over the level, and touches do not lift bodies or start
	 * the countdown. updateReady counts readyTicks and clears the flag on the twentieth call.
	 */
	public static boolean readyShowing = false;
	private int readyTicks = 0;

	private Background background;

	/**
	 * Paint counters for the win display, the star animation and the life-lost display, plus the
	 * countdown's tick and total counters. resetGame rewinds them.
	 */
	private static int winTicks = 0, starTicks, starDoneTicks, counterTicks,
			counterFrames;
	/**
	 * Top-left corner of the round body. The level 2, 3 and 5 drawing methods write it on each
	 * draw, and paint reads it for the star test and the off-screen win test.
	 */
	public static int followedX, followedY;
	private int animTicks = 0;

	/**
	 * Sizes the ad bars and picks the short and long sides first, because every image loader below
	 * scales from those values. Image load failures are printed and skipped, so a missing file
	 * leaves its field null.
	 */
	GameScreen(ApplicationMidlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		// Screens 400 pixels high or less get a 20-pixel shift of the ad bars.
		if (screenHeight <= 400) {
			adBarOffset = 20;
		} else {
			adBarOffset = 0;
		}
		if (screenWidth < screenHeight) {
			shortSide = screenWidth;
			longSide = screenHeight;
		} else {
			shortSide = screenHeight;
			longSide = screenWidth;
		}
		fullScreenAd = new AdManager(this.midlet);
		if (ApplicationMidlet.isSoundOn) {
			soundPlayer = new SoundPlayer();
		}
		try {
			MenuScreen.scaleImage(Image.createImage("/res/item/background/score.png"), screenWidth, (int) (screenHeight * 0.8166666666666667));
			// The ready, pause and life-lost images share one size, scaled from the screen, and
			// are drawn centred. The win image has a fixed size of 200 by 80 pixels.
			readyImage = MenuScreen.scaleImage(Image.createImage("/res/item/decorator/ready.png"), (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.25));
			pauseImage = MenuScreen.scaleImage(Image.createImage("/res/item/decorator/pause.png"), (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.25));
			MenuScreen.scaleImage(Image.createImage("/res/item/decorator/gameover.png"), (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.25));
			MenuScreen.scaleImage(Image.createImage("/res/item/decorator/ok.png"), (int) (screenWidth * 0.16666666666666663), (int) (screenHeight * 0.0625));
			MenuScreen.scaleImage(Image.createImage("/res/item/decorator/strip.png"), screenWidth, 30);
			lifeLostImage = MenuScreen.scaleImage(Image.createImage("/res/item/decorator/lifelost.png"),(int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.25));
			MenuScreen.scaleImage(Image.createImage("/res/item/decorator/press.png"), (int)(screenWidth * 0.375), (int)(0.125 * screenHeight));
			gameWinImage = MenuScreen.scaleImage(Image.createImage("/res/item/decorator/gamewin.png"), 200, 80);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// Order matters here: resetGame sets the counter sprite's frame and resets scoreBoard, so
		// both must exist before it runs.
		fullScreenAd.setScreenSize(shortSide, longSide);
		initSoundSprite();
		initCounterSprite();
		initRoundImages();
		initCircleImages();
		initSlabImages();
		initRectImages();
		initStarImage();
		initStarAnimSprite();
		scoreBoard = new ScoreBoard();
		levelSelector = new LevelState(this);
		levelButtons = new LevelButtons(this);
		this.background = new Background(this);
		resetGame();
		// A timer with GameTickTask is started once. Its first run comes after 100 ms, and it then
		// repeats every 50 ms.
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new GameTickTask(this), 100L, 50L);
		}

	}

	/**
	 * Each level world is handed in through a setter. paint steps every world that is non-null,
	 * whichever level is current, and stopAll clears all five.
	 */
	public final void setBoardLayerOne(Level1World boardLayerOne) {
		this.boardLayerOne = boardLayerOne;
	}

	public final void setBoardLayerTwo(Level2World boardLayerTwo) {
		this.boardLayerTwo = boardLayerTwo;
	}

	public final void setBoardLayerThree(Level3World boardLayerThree) {
		this.boardLayerThree = boardLayerThree;
	}

	public final void setBoardLayerFour(Level4World boardLayerFour) {
		this.boardLayerFour = boardLayerFour;
	}

	public final void setBoardLayerFive(Level5World boardLayerFive) {
		this.boardLayerFive = boardLayerFive;
	}

	/**
	 * Returns to the level menu with the per-level flags and counters cleared, sound on, and
	 * playing set. Setting the counter sprite to frame 2 puts the countdown on its last image,
	 * because updateCountdown steps backward from there.
	 */
	public final void resetGame() {
		this.animTicks = 0;
		winTicks = 0;
		this.stopped = false;
		starHit = false;
		winning = false;
		starDone = false;
		roundHit = false;
		barState = 1;
		counterTicks = 1;
		counterFrames = 1;
		countdownState = 0;
		soundOn = 1;
		soundToggleState = 0;
		playing = true;
		this.counterSprite.setFrame(2);
		screenState = menuScreenState;
		adShown = false;
		readyTicks = 0;
		readyShowing = false;
		scoreBoard.reset();
		starTicks = 0;
		starDoneTicks = 0;
	}

	/**
	 * orientationOk is true only when both dimensions equal the configured size exactly. A swapped
	 * width and height counts as a mismatch, and paint then shows only the orientation message.
	 */
	protected final void sizeChanged(int width, int height) {
		if (width == GameConfig.screenWidth && height == GameConfig.screenHeight) {
			orientationOk = true;
		} else {
			orientationOk = false;
		}
	}

	/**
	 * Round body and its shadow are square at 0.2083 of the short side, so a 240-pixel short side
	 * gives 50 by 50. The Sprite is built after the try block, so a failed load leaves a null
	 * image for it.
	 */
	private static void initRoundImages() {
		int newWidth = (int) (shortSide * 0.20833333333333337);
		int newHeight = (int) (shortSide * 0.20833333333333337);

		try {
			roundImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/round.png"), newWidth, newHeight);
			roundShadowImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/round_s.png"), newWidth, newHeight);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		roundSprite = new Sprite(roundImage);
	}

	private static void initStarAnimSprite() {
		// Three frames laid side by side. With a 240-pixel short side, each frame is 100 by 100
		// and the strip is scaled to 300 wide. The Sprite frame width is then the strip width
		// divided by 3.
		int newWidth = (int) (shortSide * 0.4166666666666667);
		int newHeight = (int) (shortSide * 0.4166666666666667);
		// three animation frames side by side
		int w = 3 * newWidth;
		if (w % 3 != 0) {
			w -= w % 3;
		}
		newWidth = w;

		try {
			starAnimImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/star-anim.png"), newWidth, newHeight);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		starAnimSprite = new Sprite(starAnimImage, starAnimImage.getWidth() / 3, starAnimImage.getHeight());
	}

	private static void initCircleImages() {
		// circle5 and its shadow use the same 0.2083 ratio as the round body, so they are 50
		// pixels at a 240-pixel short side. The plain circle uses a smaller ratio.
		int newWidth = (int) (shortSide * 0.16666666666666663);
		int newHeight = (int) (shortSide * 0.16666666666666663);

		try {
			circleImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/circle.png"), newWidth, newHeight);
			circle5Image = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/circle5.png"), (int) (shortSide * 0.20833333333333337), (int) (shortSide * 0.20833333333333337));
			circleShadowImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/circle_s.png"), newWidth, newHeight);
			circle5ShadowImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/circle5_s.png"), (int) (shortSide * 0.20833333333333337), (int) (shortSide * 0.20833333333333337));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		new Sprite(circleImage);
	}

	private static void initSlabImages() {
		// Both slabs are strips of six frames. With a 240-pixel short side, the lower slab frame
		// is 100 pixels, giving a 600-pixel strip, and the big rectangle frame is 150 pixels,
		// giving a 900-pixel strip. Their shadows are sized to one frame's width and a thin
		// height.
		int newLowerSlabWidth = (int) (shortSide * 0.4166666666666667);
		int newRectBigWidth = (int) (shortSide * 0.625);
		int newLowerSlabHeight = (int) (shortSide * 0.4166666666666667);
		int newRectBigHeight = (int) (shortSide * 0.625);

		// six animation frames side by side
		int w = 6 * newLowerSlabWidth;
		if (w % 6 != 0) {
			w -= w % 6;
		}
		newLowerSlabWidth = w;

		w = 6 * newRectBigWidth;
		if (w % 6 != 0) {
			w -= w % 6;
		}
		newRectBigWidth = w;

		try {
			lowerSlabImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/lowerslab.png"), newLowerSlabWidth, newLowerSlabHeight);
			rectangleImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/rectangle3.png"), (int) (shortSide * 0.20833333333333337), (int) (shortSide * 0.20833333333333337));
			rectBigImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/rectbig.png"), newRectBigWidth, newRectBigHeight);
			rectangle5Image = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/rectangle5.png"), (int) (shortSide * 0.25), (int) (shortSide * 0.25));
			lowerSlabShadowImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/lowerslab_s.png"), (int) (shortSide * 0.4166666666666667), (int) (shortSide * 0.08333333333333331));
			rectangleShadowImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/rectangle3_s.png"), (int) (shortSide * 0.20833333333333337), (int) (shortSide * 0.20833333333333337));
			rectBigShadowImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/rectbig_s.png"), (int) (shortSide * 0.625), (int) (shortSide * 0.08333333333333331));
			rectangle5ShadowImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/rectangle5_s.png"), (int) (shortSide * 0.25), (int) (shortSide * 0.25));
			// Ice-break flash, scaled to 150 pixels square at a 240-pixel short side and drawn
			// centred on the touched body.
			iceBreakImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/ice-break.png"), (int) (shortSide * 0.625), (int) (shortSide * 0.625));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		lowerSlabSprite = new Sprite(lowerSlabImage, lowerSlabImage.getWidth() / 6, lowerSlabImage.getHeight());
		upperSlabSprite = new Sprite(rectBigImage, rectBigImage.getWidth() / 6, rectBigImage.getHeight());
	}

	private static void initRectImages() {
		// Square sprite size. squareBigImage and its shadow are twice this size in each direction.
		int newWidth = (int) (shortSide * 0.08333333333333331);
		int newHeight = (int) (shortSide * 0.08333333333333331);

		try {
			squareImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/1.png"), newWidth, newHeight);
			squareBigImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/squarebig.png"), newWidth * 2, newHeight * 2);
			squareShadowImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/1_s.png"), newWidth, newHeight);
			squareBigShadowImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/squarebig_s.png"), newWidth * 2, newHeight * 2);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		squareSprite = new Sprite(squareImage);
	}

	/**
	 * Three countdown frames side by side, each 0.4167 of the screen width. A 240 by 320 screen
	 * gives 100 by 100 frames in a 300-pixel strip. Load errors are swallowed, so a missing file
	 * fails at the Sprite line instead.
	 */
	private void initCounterSprite() {
		try {
			int counterWidth = (int) (screenWidth * 0.4166666666666667);
			int counterHeight = (int) (screenHeight * 0.3125);
			counterWidth *= 3;

			counterImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/Counter.png"), counterWidth, counterHeight);
		} catch (Exception ex) {
		}
		this.counterSprite = new Sprite(counterImage, counterImage.getWidth() / 3, counterImage.getHeight());
	}

	/**
	 * Two frames side by side, which is why the width is doubled. Frame 0 is shown while sound is
	 * on and frame 1 while it is off.
	 */
	private void initSoundSprite() {

		try {
			int newWidth = (int) (screenWidth * 0.13333333333333333);
			int newHeight = (int) (screenHeight * 0.05);
			newWidth <<= 1;
			soundImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/sound.png"), newWidth, newHeight);
		} catch (Exception ex) {
		}
		this.soundSprite = new Sprite(soundImage, soundImage.getWidth() / 2, soundImage.getHeight());
	}

	private static void initStarImage() {

		// Five animation frames. starSprite is also the sprite used in the pixel collision test
		// against the round image.
		int newWidth = (int) (shortSide * 0.16666666666666663);
		int newHeight = (int) (shortSide * 0.16666666666666663);
		// five animation frames side by side
		int w = 5 * newWidth;
		if (w % 5 != 0) {
			w -= w % 5;
		}
		newWidth = w;

		try {
			starImage = MenuScreen.scaleImage(Image.createImage("/res/item/gameobject/star.png"), newWidth, newHeight);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		starSprite = new Sprite(starImage, starImage.getWidth() / 5, starImage.getHeight());
	}

	/**
	 * Leaving the screen during play sets the pause flag, so the level waits for a tap and the
	 * countdown before stepping again. Background music is stopped regardless of the play state.
	 */
	protected final void hideNotify() {
		super.hideNotify();
		if (playing) {
			adShown = true;
		}
		if (ApplicationMidlet.isSoundOn) {
			soundPlayer.stopBg();
		}
	}

	protected final void paint(Graphics graphics) {
		// A size mismatch replaces the whole frame with the message and clears playing. Returning
		// here means no stepping, no counters and no collision tests happen until the size matches
		// again.
		if (!orientationOk) {
			playing = false;
			int width = getWidth();
			int height = getHeight();
			graphics.setColor(0x191919);
			graphics.fillRect(0, 0, width, height);
			graphics.setColor(0xffffff);

			graphics.drawString("screen orientation change", width / 2,
					55, Graphics.HCENTER | Graphics.TOP);

			graphics.drawString("is not supported", width / 2, 75,
					Graphics.HCENTER | Graphics.TOP);

			graphics.drawString("Please switch back to", width / 2, 95,
					Graphics.HCENTER | Graphics.TOP);

			graphics.drawString("previous screen orientation", width / 2, 115,
					Graphics.HCENTER | Graphics.TOP);
			return;
		}
		// Clears the screen, clips to the configured size and draws the shared background layer
		// for every state.
		graphics.setColor(0x191919);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		graphics.setClip(0, 0, screenWidth, screenHeight);
		graphics.setColor(0xffffff);
		Background.layer.setPosition(0, 0);
		Background.layer.paint(graphics);
		// The menu returns early, so it gets no ad bars and no game logic.
		if (GameScreen.screenState == menuScreenState) {
			levelSelector.draw(graphics);
			drawBackButton(graphics);
			return;

		} else if (GameScreen.screenState == gameScreenState) {
			Background.layer.setPosition(0, 0);
			Background.layer.paint(graphics);
			// Only the current level is drawn, and only if it is unlocked. Levels 1 and 4 draw
			// themselves, while levels 2, 3 and 5 are drawn by the methods below.
			if (playing) {
				Background.drawLayer(graphics);
				if (LevelState.isLevelUnlocked(1)) {
					if (LevelState.currentLevel == 1) {
						this.boardLayerOne.draw(graphics);
					}
				}
				if (LevelState.isLevelUnlocked(2)) {
					if (LevelState.currentLevel == 2) {
						drawLevelTwo(graphics, this.boardLayerTwo);
					}
				}
				if (LevelState.isLevelUnlocked(3)) {
					if (LevelState.currentLevel == 3) {
						drawLevelThree(graphics, this.boardLayerThree);
					}
				}
				if (LevelState.isLevelUnlocked(4)) {
					if (LevelState.currentLevel == 4) {
						this.boardLayerFour.draw(graphics);
					}
				}
				if (LevelState.isLevelUnlocked(5)) {
					if (LevelState.currentLevel == 5) {
						drawLevelFive(graphics, this.boardLayerFive);
					}
				}
				if (iceBreakPending) {
					System.out.println("in ice break ");
					System.out.println("icex" + iceX + "ice y" + iceY);
					graphics.drawImage(iceBreakImage, iceX, iceY,
							Graphics.HCENTER | Graphics.VCENTER);

					iceBreakPending = false;
				}
				if (readyShowing) {
					graphics.drawImage(readyImage, screenWidth / 2, screenHeight / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}

				// Draws the counter centred and then advances it. Because the countdown is driven
				// from paint, it runs at the paint rate.
				if (countdownState == 1) {
					this.counterSprite.setPosition(screenWidth / 2 - this.counterSprite.getWidth() / 2, screenHeight / 2 - this.counterSprite.getHeight() / 2);
					this.counterSprite.paint(graphics);
					updateCountdown();
				}
				// Advances the star by one frame on every third paint: animTicks goes 0, 1, 2, and
				// the next paint resets it and calls nextFrame.
				if (!stopped && !adShown && countdownState == 0) {
					if (animTicks < 2) {
						animTicks++;
					} else {
						animTicks = 0;
						starSprite.nextFrame();
					}
				}
			}
			// While paused, the pause image is drawn unless the score board reports its own pause.
			if (adShown) {
				if (!ScoreBoard.paused) {
					graphics.drawImage(pauseImage, screenWidth / 2,
							screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				}
			}

			// The star is tested pixel by pixel against the round image placed at followedX,
			// followedY, the round body's top-left corner kept by the level code. roundHit stays
			// set until resetGame, so once the star is touched the round leaving the screen no
			// longer counts as a win.
			if (starSprite.collidesWith(roundImage, followedX, followedY, true)) {
				starHit = true;
				roundHit = true;
			}
			// Win test: the round's top edge has passed below the screen without the star ever
			// being touched.
			if (followedY > screenHeight) {
				if (!roundHit) {
					winning = true;
				}
			}
			if (starHit) {
				// Plays the star animation for 20 paints. It is centred on the star sprite's
				// top-left corner and restarts the star sound each paint. On the 21st paint it
				// stops the sound, freezes the level and passes to starDone.
				if (starTicks < 20) {
					starTicks++;
					if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
						soundPlayer.playStar();
					}
					starAnimSprite.nextFrame();
					starAnimSprite.setPosition(
							starSprite.getX() - starAnimSprite.getWidth() / 2,
							starSprite.getY() - starAnimSprite.getHeight() / 2);
					starAnimSprite.paint(graphics);
					System.out.println("sprite movement");
				} else {
					if (ApplicationMidlet.isSoundOn) {
						soundPlayer.stopStar();
					}
					starTicks = 0;
					starHit = false;
					stopped = true;
					starDone = true;
				}
			}
			if (starDone) {
				// Holds the life-lost image for 20 paints, except on level 5, where nothing is
				// drawn during the wait. The level then ends.
				if (starDoneTicks < 20) {
					starDoneTicks++;
					if (LevelState.currentLevel != 5) {
						graphics.drawImage(lifeLostImage, screenWidth / 2,
								screenHeight / 3, Graphics.HCENTER | Graphics.VCENTER);
					}
				} else {
					starDone = false;
					levelEnding = true;
				}
			}
			if (winning) {
				if (!roundHit) {
					// Shows the win image for 30 paints with the level frozen, then ends the
					// level. A star contact after winning was set stops this sequence, because
					// roundHit is checked each paint.
					if (winTicks < 30) {
						winTicks++;
						stopped = true;
						graphics.drawImage(gameWinImage, screenWidth / 2,
								screenHeight / 3, Graphics.HCENTER | Graphics.VCENTER);
					} else {
						winning = false;
						levelEnding = true;
					}
				}
			}
			// Ending a level opens the full-screen ad when an ad image has loaded. Otherwise it
			// opens the level buttons screen with the music stopped.
			if (levelEnding) {
				if (AdManager.adImage != null) {
					screenState = adScreenState;
					levelEnding = false;
				} else {
					if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
						soundPlayer.stopBg();
					}
					screenState = levelButtonsState;
					levelEnding = false;
				}
			}
			// Ad bars and the sound button are drawn after the level so that they stay on top.
			drawAdBars(graphics);
			if (!ScoreBoard.paused) {
				this.soundSprite.setFrame(this.soundToggleState);
				this.soundSprite.setPosition(0, screenHeight - this.soundSprite.getHeight());
				this.soundSprite.paint(graphics);
			}
			// Physics runs inside paint, after drawing, for every world that is not null. Stepping
			// stops while frozen, paused or counting down. stopAll nulls the worlds, which ends
			// stepping.
			if (this.boardLayerOne != null && !this.stopped && !adShown && countdownState == 0) {
				this.boardLayerOne.step();
			}
			if (this.boardLayerTwo != null && !this.stopped && !adShown && countdownState == 0) {
				this.boardLayerTwo.step();
			}
			if (this.boardLayerThree != null && !this.stopped && !adShown && countdownState == 0) {
				this.boardLayerThree.step();
			}
			if (this.boardLayerFour != null && !this.stopped && !adShown && countdownState == 0) {
				this.boardLayerFour.step();
			}
			if (this.boardLayerFive != null && !this.stopped && !adShown && countdownState == 0) {
				this.boardLayerFive.step();
			}
			drawBackButton(graphics);

		} else if (GameScreen.screenState == levelButtonsState) {
			// Level buttons and ad bars are drawn over the background. Touches here go to
			// levelButtons on release.
			levelButtons.paintButtons(graphics);
			drawAdBars(graphics);
		} else if (GameScreen.screenState == adScreenState) {
			fullScreenAd.drawAd(graphics);
		}

	}

	/**
	 * Type 0 is the circle, centred horizontally with its top edge at the body's y, and type 1 is
	 * the square. Type 2 is the round, whose top-left corner is kept in followedX, followedY for the
	 * star collision test. The shadow is drawn over a body until it has been lifted.
	 */
	private void drawLevelTwo(Graphics graphics, Level2World level) {
		// Draw order for each body is the image first and then its shadow, so the shadow covers
		// the body until it is lifted.
		graphics.setColor(0);
		int nBodies = level.bodyCount();
		PhysicsBody bodies[] = level.bodies();
		for (int i = 0; i < nBodies; i++) {
			if (bodies[i].getType().getId() == 0) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				Level1World.drawRotated(circleImage, angle, graphics,
						body.getPosition().getX() - circleImage.getWidth() / 2, body.getPosition().getY());
				if (!body.isLifted()) {
					Level1World.drawRotated(circleShadowImage, angle, graphics,
							body.getPosition().getX() - circleShadowImage.getWidth() / 2, body.getPosition().getY());
				}
			}
			if (bodies[i].getType().getId() == 1) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				// The square's centred top-left corner is written into the level's drawX, drawY
				// fields before drawing.
				level.drawX = body.getPosition().getX() - squareImage.getWidth() / 2;
				level.drawY = body.getPosition().getY() - squareImage.getHeight() / 2;
				Level1World.drawRotated(squareImage, angle, graphics, level.drawX, level.drawY);
				if (!body.isLifted()) {
					Level1World.drawRotated(squareShadowImage, angle, graphics, level.drawX, level.drawY);
				}
			}
			if (bodies[i].getType().getId() == 2) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				// The round's sprite wraps the whole round image, so the sprite's size here
				// matches roundImage's size used for drawing.
				followedX = body.getPosition().getX() - roundSprite.getWidth() / 2;
				followedY = body.getPosition().getY() - roundSprite.getHeight() / 2;
				Level1World.drawRotated(roundImage, angle, graphics,
						body.getPosition().getX() - roundImage.getWidth() / 2,
						body.getPosition().getY() - roundImage.getHeight() / 2);
				if (!body.isLifted()) {
					Level1World.drawRotated(roundShadowImage, angle, graphics,
							body.getPosition().getX() - roundImage.getWidth() / 2,
							body.getPosition().getY() - roundImage.getHeight() / 2);
				}
			}
		}
		// Ropes are drawn after the bodies, in red. Each end is shifted down by half the circle
		// height so that the rope meets the circle's centre, because the circle is drawn from its
		// top edge.
		int nJoints = level.jointCount();
		Joint joints[] = level.joints();
		graphics.setColor(255, 0, 0);
		for (int i = 0; i < nJoints; i++) {
			if (joints[i] instanceof RopeJoint) {
				RopeJoint rope = (RopeJoint) joints[i];
				// rope drawn four pixels thick
				for (int line = 0; line < 4; line++) {
					graphics.drawLine(rope.getAnchorA().getX(),
							line + rope.getAnchorA().getY() + circleImage.getHeight() / 2,
							rope.getAnchorB().getX(),
							line + rope.getAnchorB().getY() + circleImage.getHeight() / 2);
				}
			}
		}
		// The star sits left of centre by a third of its width, at the height the level keeps in
		// startY.
		starSprite.setPosition(screenWidth / 2 - starSprite.getWidth() / 2 - starSprite.getWidth() / 3, level.startY);
		starSprite.paint(graphics);
	}

	/**
	 * Ropes are drawn first here, so bodies cover them. Each rope end is shifted down by half the
	 * square height. Type 0 is the square, 1 the circle, 2 the round, which sets followedX,
	 * followedY, and 3 the rectangle.
	 */
	private void drawLevelThree(Graphics graphics, Level3World level) {
		graphics.setColor(0);
		int nJoints = level.jointCount();
		Joint joints[] = level.joints();
		graphics.setColor(255, 0, 0);
		for (int i = 0; i < nJoints; i++) {
			if (joints[i] instanceof RopeJoint) {
				RopeJoint rope = (RopeJoint) joints[i];
				// rope drawn four pixels thick
				for (int line = 0; line < 4; line++) {
					graphics.drawLine(rope.getAnchorA().getX(),
							line + rope.getAnchorA().getY() + squareImage.getHeight() / 2,
							rope.getAnchorB().getX(),
							line + rope.getAnchorB().getY() + squareImage.getHeight() / 2);
				}
			}
		}
		int nBodies = level.bodyCount();
		PhysicsBody bodies[] = level.bodies();
		for (int i = 0; i < nBodies; i++) {
			if (bodies[i].getType().getId() == 0) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				level.drawX = body.getPosition().getX() - squareImage.getWidth() / 2;
				level.drawY = body.getPosition().getY() - squareImage.getHeight() / 2;
				Level1World.drawRotated(squareImage, angle, graphics, level.drawX, level.drawY);
				if (!body.isLifted()) {
					Level1World.drawRotated(squareShadowImage, angle, graphics, level.drawX, level.drawY);
				}
			}
			if (bodies[i].getType().getId() == 1) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				// The circle is raised by a quarter of its height rather than a half, so it sits
				// lower against its position than the other bodies.
				Level1World.drawRotated(circleImage, angle, graphics,
						body.getPosition().getX() - circleImage.getWidth() / 2,
						body.getPosition().getY() - circleImage.getHeight() / 4);
				if (!body.isLifted()) {
					Level1World.drawRotated(circleShadowImage, angle, graphics,
							body.getPosition().getX() - circleImage.getWidth() / 2,
							body.getPosition().getY() - circleImage.getHeight() / 4);
				}
			}
			if (bodies[i].getType().getId() == 2) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				followedX = body.getPosition().getX() - roundSprite.getWidth() / 2;
				followedY = body.getPosition().getY() - roundSprite.getHeight() / 2;
				Level1World.drawRotated(roundImage, angle, graphics,
						body.getPosition().getX() - roundSprite.getWidth() / 2,
						body.getPosition().getY() - roundSprite.getHeight() / 2);
				if (!body.isLifted()) {
					Level1World.drawRotated(roundShadowImage, angle, graphics,
							body.getPosition().getX() - roundImage.getWidth() / 2,
							body.getPosition().getY() - roundImage.getHeight() / 2);
				}
			}
			if (bodies[i].getType().getId() == 3) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				Level1World.drawRotated(rectangleImage, angle, graphics,
						body.getPosition().getX() - rectangleImage.getWidth() / 2,
						body.getPosition().getY() - rectangleImage.getHeight() / 2);
				if (!body.isLifted()) {
					Level1World.drawRotated(rectangleShadowImage, angle, graphics,
							body.getPosition().getX() - rectangleImage.getWidth() / 2,
							body.getPosition().getY() - rectangleImage.getHeight() / 2);
				}
			}
		}
		// The star is placed against the right edge, with its top at half the screen height.
		starSprite.setPosition(screenWidth - starSprite.getWidth(), screenHeight / 2);
		starSprite.paint(graphics);
	}

	/**
	 * Level 5 keeps the round body under type 3, so followedX, followedY come from it.
	 */
	private void drawLevelFive(Graphics graphics, Level5World level) {
		// Type 0 is the large rectangle, 1 the rectangle and 2 circle5, each drawn centred on the
		// body position. This level draws no ropes.
		graphics.setColor(0);
		int nBodies = level.bodyCount();
		PhysicsBody bodies[] = level.bodies();
		for (int i = 0; i < nBodies; i++) {
			if (bodies[i].getType().getId() == 0) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				Level1World.drawRotated(rectangle5Image, angle, graphics,
						body.getPosition().getX() - rectangle5Image.getWidth() / 2,
						body.getPosition().getY() - rectangle5Image.getHeight() / 2);
				if (!body.isLifted()) {
					Level1World.drawRotated(rectangle5ShadowImage, angle, graphics,
							body.getPosition().getX() - rectangle5Image.getWidth() / 2,
							body.getPosition().getY() - rectangle5Image.getHeight() / 2);
				}
			}
			if (bodies[i].getType().getId() == 1) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				Level1World.drawRotated(rectangleImage, angle, graphics,
						body.getPosition().getX() - rectangleImage.getWidth() / 2,
						body.getPosition().getY() - rectangleImage.getHeight() / 2);
				if (!body.isLifted()) {
					Level1World.drawRotated(rectangleShadowImage, angle, graphics,
							body.getPosition().getX() - rectangleImage.getWidth() / 2,
							body.getPosition().getY() - rectangleImage.getHeight() / 2);
				}
			}
			if (bodies[i].getType().getId() == 2) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				Level1World.drawRotated(circle5Image, angle, graphics,
						body.getPosition().getX() - circle5Image.getWidth() / 2,
						body.getPosition().getY() - circle5Image.getHeight() / 2);
				if (!body.isLifted()) {
					Level1World.drawRotated(circle5ShadowImage, angle, graphics,
							body.getPosition().getX() - circle5Image.getWidth() / 2,
							body.getPosition().getY() - circle5Image.getHeight() / 2);
				}
			}
			if (bodies[i].getType().getId() == 3) {
				PhysicsBody body = bodies[i];
				int angle = Angles.toDegrees(body.getAngle());
				followedX = body.getPosition().getX() - roundSprite.getWidth() / 2;
				followedY = body.getPosition().getY() - roundSprite.getHeight() / 2;
				Level1World.drawRotated(roundImage, angle, graphics,
						body.getPosition().getX() - roundSprite.getWidth() / 2,
						body.getPosition().getY() - roundSprite.getHeight() / 2);
				if (!body.isLifted()) {
					Level1World.drawRotated(roundShadowImage, angle, graphics,
							body.getPosition().getX() - roundImage.getWidth() / 2,
							body.getPosition().getY() - roundImage.getHeight() / 2);
				}
			}
		}
		// The star is placed against the right edge, lifted from the bottom by the big square's
		// height plus the round's height.
		starSprite.setPosition(screenWidth - starSprite.getWidth(), screenHeight - squareBigImage.getHeight() - roundImage.getHeight());
		starSprite.paint(graphics);
	}

	/**
	 * Bottom-right corner. pointerPressed tests the same rectangle to detect the back button.
	 */
	private static void drawBackButton(Graphics graphics) {
		graphics.drawImage(MenuScreen.backButtonImage,
				screenWidth - MenuScreen.backButtonImage.getWidth(), screenHeight
						- MenuScreen.backButtonImage.getHeight(),
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Advances the ready display on each call while readyShowing is set. On the twentieth call it
	 * hides the image, rewinds the count and starts the background music when sound is on.
	 */
	public final void updateReady() {
		if (readyShowing) {
			readyTicks++;
			System.out.println("inready");
		}
		if (readyTicks == 20) {
			readyShowing = false;
			readyTicks = 0;
			if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
				soundPlayer.playBg();
			}
		}
	}

	/**
	 * Runs while the countdown is active and the ready image is gone. counterTicks wraps on every
	 * tenth call and steps the sprite back one frame. From resetGame, frame 2 becomes 1 on call 10
	 * and 0 on call 20. Call 29 ends the countdown and restarts the music. The finish sets
	 * counterFrames to 0, not 1, so later countdowns take one extra call.
	 */
	private void updateCountdown() {
		if (countdownState == 1 && !readyShowing) {
			if (counterFrames < 29) {
				if ((counterTicks % 10) == 0) {
					counterTicks = 1;
					if (this.counterSprite.getFrame() > 0) {
						this.counterSprite.prevFrame();
					}
				} else {
					counterTicks++;
				}
				counterFrames++;
				// Music is stopped on every counting call, so it stays off until the countdown
				// finishes.
				if (ApplicationMidlet.isSoundOn) {
					soundPlayer.stopBg();
				}
			} else {
				System.out.println("in counter........");
				countdownState = 0;
				counterFrames = 0;
				counterTicks = 1;
				this.counterSprite.setFrame(2);
				if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
					soundPlayer.playBg();
				}
			}
		}
	}

	/**
	 * Top ad image hangs with its bottom edge at 50 minus the offset, and the bottom image starts
	 * at 50 plus the offset above the screen bottom. Exceptions are swallowed, so a missing ad
	 * image only leaves its bar undrawn.
	 */
	private void drawAdBars(Graphics graphics) {
		try {
			if (barState == 0) {
				graphics.setColor(246, 234, 46);
				graphics.fillRect(0, 50 - adBarOffset,
						MainMenuScreen.bottomAdImage.getWidth(), 2);
			}
			if (barState == barIndex + 1) {
				graphics.setColor(246, 234, 46);

				graphics.fillRect(0, (screenHeight - 50 - 2) + adBarOffset,
						MainMenuScreen.topAdImage.getWidth(),
						MainMenuScreen.topAdImage.getHeight());

			}
			if (barVisible[0]) {
				graphics.drawImage(MainMenuScreen.topAdImage, 0, 50 - adBarOffset,
						Graphics.LEFT | Graphics.BOTTOM);
			}
			if (barVisible[1]) {
				graphics.drawImage(MainMenuScreen.bottomAdImage, 0,
						(screenHeight - 50) + adBarOffset,
						Graphics.LEFT | Graphics.TOP);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Checks are ordered: the back button first, then the top bar, the bottom bar and menu taps.
	 * The sound toggle is tested afterwards, separately, so a press can both hit one of those
	 * areas and toggle sound. During play a press does nothing else, because lifting happens on
	 * release.
	 */
	protected final void pointerPressed(int x, int y) {
		if ((x > (screenWidth - MenuScreen.backButtonImage.getWidth()))
				&& (y > (screenHeight - MenuScreen.backButtonImage.getHeight()))) {
			// From the level menu, the back button goes to the midlet's menu screen. From any
			// other state, it stops the music, drops the level worlds and resets to the level
			// menu.
			if (screenState == menuScreenState) {
				this.midlet.StartMenuScreen();
				if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
					soundPlayer.stopBg();
				}
			} else {
				if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
					soundPlayer.stopBg();
				}
				stopAll();
				resetGame();
				screenState = menuScreenState;
			}
		} else if (y < (50 - adBarOffset)) {
			System.out.println("Top ADS");
			if (playing) {
				adShown = true;
			}
			if (ApplicationMidlet.isSoundOn) {
				soundPlayer.stopBg();
			}
			try {
				this.midlet.platformRequest(MainMenuScreen.topAdUrl);
			} catch (Exception ex) {
			}
		} else if (y >= ((screenHeight - 50) + adBarOffset)) {
			System.out.println("Bottum ADS");
			if (playing) {
				adShown = true;
			}
			if (ApplicationMidlet.isSoundOn) {
				soundPlayer.stopBg();
			}
			try {
				this.midlet.platformRequest(MainMenuScreen.bottomAdUrl);
			} catch (Exception ex) {
			}
		} else if (screenState == gameScreenState) {
		} else if (screenState == menuScreenState) {
			levelSelector.handleTouch(y);
		}
		// The strict comparisons exclude the sprite's border pixels. The position comes from the
		// last running-level paint.
		if ((x > this.soundSprite.getX())
				&& (x < (this.soundSprite.getX() + this.soundSprite.getWidth()))
				&& (this.soundToggleState == 0)
				&& (y > this.soundSprite.getY())
				&& (y < (this.soundSprite.getY() + this.soundSprite.getHeight()))) {
			this.soundToggleState = 1;
			soundOn = 0;
			if (ApplicationMidlet.isSoundOn) {
				soundPlayer.stopBg();
			}
		} else if ((x > this.soundSprite.getX())
				&& (x < (this.soundSprite.getX() + this.soundSprite.getWidth()))
				&& (this.soundToggleState == 1)
				&& (y > this.soundSprite.getY())
				&& (y < (this.soundSprite.getY() + this.soundSprite.getHeight()))) {
			this.soundToggleState = 0;
			soundOn = 1;

			if (ApplicationMidlet.isSoundOn && soundOn == 1) {
				soundPlayer.playBg();
			}
		}

	}

	/**
	 * Releases are ignored while the orientation is wrong.
	 */
	protected final void pointerReleased(int x, int y) {
		if (orientationOk) {
			if (screenState == gameScreenState) {
				// A release between the ad bars clears the pause and starts the countdown if a
				// level is playing and not showing ready. Because countdownState is set first, the
				// same release cannot lift a body in liftBodiesAt.
				if ((x > 0) && (x < screenWidth)
						&& (y > MainMenuScreen.bottomAdImage.getHeight())
						&& (y < (screenHeight - MainMenuScreen.bottomAdImage
								.getHeight()))) {
					if (adShown) {
						adShown = false;
						if ((playing) && (!readyShowing)) {
							countdownState = 1;
						}
					}
				}
				if (liftBodiesAt(x, y)) {
					return;
				}

			} else if (screenState == adScreenState) {
				fullScreenAd.handleTouch(x, y);

			} else if (screenState == levelButtonsState) {
				levelButtons.handlePointer(x, y);

			}
		}

	}

	/**
	 * Works only on the current level, and that level's world must have been set, or its field is
	 * null. Each listed body type is tested against a box built from an image's size around its
	 * position. A hit lifts the body, which removes its shadow, queues the ice-break image at the
	 * body's position and plays the gift sound. Returns true whenever the guards pass, hit or not.
	 */
	private boolean liftBodiesAt(int pointerX, int pointerY) {
		if ((playing) && (countdownState == 0) && (!readyShowing)) {
			if (LevelState.currentLevel == 1) {
				int nBodies = this.boardLayerOne.bodyCount();
				PhysicsBody bodies[] = this.boardLayerOne.bodies();
				for (int i = 0; i < nBodies; i++) {
					if ((bodies[i].getType().getId() == 1)) {
						if ((pointerX > bodies[i].getPosition().getX() - squareImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX() + squareImage.getWidth() / 2)
								&& (pointerY > bodies[i].getPosition().getY() - squareImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY() + squareImage.getHeight() / 2)) {

							// On level 1, the gift sound plays on every hit. The other levels play
							// it only when the body was not yet lifted.
							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
							}
							bodies[i].setLifted(true);

							if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
								soundPlayer.playGift();
							}
							System.out.println("value of " + bodies[i].getPosition().getX());
							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					// The lower slab's box is one animation frame wide, from the sprite, and as
					// tall as the strip image.
					if ((bodies[i].getType().getId() == 2)) {
						if ((pointerX > bodies[i].getPosition().getX()
								- lowerSlabSprite.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ lowerSlabSprite.getWidth() / 2)
								&& (pointerY > bodies[i].getPosition().getY()
										- lowerSlabImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ lowerSlabImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
							}
							bodies[i].setLifted(true);
							if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
								soundPlayer.playGift();
							}
							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
				}
			}
			if (LevelState.currentLevel == 5) {
				int nBodies = this.boardLayerFive.bodyCount();
				PhysicsBody bodies[] = this.boardLayerFive.bodies();
				for (int i = 0; i < nBodies; i++) {
					if ((bodies[i].getType().getId() == 0)) {
						// Several boxes reach half an image to the left but a full image to the
						// right. For a rectangle5 60 pixels wide at x 100, the accepted x range is
						// 70 to 160, exclusive.
						if ((pointerX > bodies[i].getPosition().getX()
								- rectangle5Image.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ rectangle5Image.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- rectangle5Image.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ rectangle5Image.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					if ((bodies[i].getType().getId() == 2)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- circle5Image.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ circle5Image.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- circle5Image.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ circle5Image.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					if ((bodies[i].getType().getId() == 1)) {
						if ((pointerX > bodies[i].getPosition().getX()
								- rectangleImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ rectangleImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- rectangleImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ rectangleImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}

					}
				}
			}
			if (LevelState.currentLevel == 3) {
				int nBodies = this.boardLayerThree.bodyCount();
				PhysicsBody bodies[] = this.boardLayerThree.bodies();
				for (int i = 0; i < nBodies; i++) {
					if ((bodies[i].getType().getId() == 3)) {
						if ((pointerX > bodies[i].getPosition().getX()
								- rectangleImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ rectangleImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- rectangleImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ rectangleImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					if ((bodies[i].getType().getId() == 2)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- roundImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ roundImage.getWidth() / 2)
								&& (pointerY > bodies[i].getPosition().getY()
										- roundImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ roundImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					if ((bodies[i].getType().getId() == 1)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- circleImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ circleImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- circleImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ circleImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}

					}
					if ((bodies[i].getType().getId() == 0)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- squareImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ squareImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- squareImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ squareImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}

				}
			}
			if (LevelState.currentLevel == 4) {

				int nBodies = this.boardLayerFour.bodyCount();
				PhysicsBody bodies[] = this.boardLayerFour.bodies();
				for (int i = 0; i < nBodies; i++) {
					if ((bodies[i].getType().getId() == 3)) {
						if ((pointerX > bodies[i].getPosition().getX()
								- squareBigImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ squareBigImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- squareBigImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ squareBigImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					if ((bodies[i].getType().getId() == 2)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- roundImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ roundImage.getWidth() / 2)
								&& (pointerY > bodies[i].getPosition().getY()
										- roundImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ roundImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					if ((bodies[i].getType().getId() == 1)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- squareImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ squareImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- squareImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ squareImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					// The upper slab's box uses one frame's width from the sprite and the strip's
					// height. The right side extends a full frame width.
					if ((bodies[i].getType().getId() == 0)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- upperSlabSprite.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ upperSlabSprite.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- rectBigImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ rectBigImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					if ((bodies[i].getType().getId() == 4)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- circleImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ circleImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- circleImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ circleImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
				}
			}
			if (LevelState.currentLevel == 2) {
				int nBodies = this.boardLayerTwo.bodyCount();
				PhysicsBody bodies[] = this.boardLayerTwo.bodies();
				for (int i = 0; i < nBodies; i++) {
					// The left edge comes from the circle's half width, while the right edge and
					// the height come from the round image.
					if ((bodies[i].getType().getId() == 0)) {
						if ((pointerX > bodies[i].getPosition().getX()
								- circleImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ roundImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- roundImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ roundImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					if ((bodies[i].getType().getId() == 1)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- squareImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ squareImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- squareImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ squareImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
					if ((bodies[i].getType().getId() == 2)) {

						if ((pointerX > bodies[i].getPosition().getX()
								- roundImage.getWidth() / 2)
								&& (pointerX < bodies[i].getPosition().getX()
										+ roundImage.getWidth())
								&& (pointerY > bodies[i].getPosition().getY()
										- roundImage.getHeight() / 2)
								&& (pointerY < bodies[i].getPosition().getY()
										+ roundImage.getHeight() / 2)) {

							if (!bodies[i].isLifted()) {
								iceBreakPending = true;
								if (soundOn == 1 && ApplicationMidlet.isSoundOn) {
									soundPlayer.playGift();
								}
							}
							bodies[i].setLifted(true);

							iceX = bodies[i].getPosition().getX();
							iceY = bodies[i].getPosition().getY();
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Freezes play and drops all five level worlds, so paint stops stepping them. The setters must
	 * supply the worlds again before a level can be drawn or touched.
	 */
	public final synchronized void stopAll() {

		this.stopped = true;
		this.boardLayerOne = null;
		this.boardLayerTwo = null;
		this.boardLayerThree = null;
		this.boardLayerFour = null;
		this.boardLayerFive = null;
	}
}
