/*
 * Posted by ShowcasePage.restoreScroll; when run, scrolls the page's scroll view to the saved
 * vertical offset.
 */
package mod.deck.alax1972.player;

class ScrollRunnable implements Runnable {

    final ShowcasePage page;
    final int scrollY;

    ScrollRunnable(ShowcasePage page, int y) {
        this.page = page;
        this.scrollY = y;
    }

    @Override
    public void run() {
        page.scrollView.scrollTo(0, this.scrollY);
    }
}
