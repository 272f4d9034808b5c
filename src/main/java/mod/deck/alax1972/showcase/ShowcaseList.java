package mod.deck.alax1972.showcase;

import java.util.ArrayList;

import mod.deck.alax1972.enums.ChannelType;

/**
 * The showcase channels.
 */
public class ShowcaseList extends ArrayList<ShowcaseItem>
{
    /**
     * A new list with the items of the given channel type.
     */
    public ShowcaseList filter(ChannelType channelType)
    {
        // The source list is left unchanged. Matching items are shared with it, not copied.
        ShowcaseList result = new ShowcaseList();
        for (ShowcaseItem item : this)
            if (item.getChannelType() == channelType)
                result.add(item);
        return result;
    }
}
