package coop.nddb.rbp;

import java.util.ArrayList;

/**
 * A composite ("mix") feed: one feed row of the ration made of several ingredient feeds.
 */
public class CompositeAddFeedBean extends AddFeedBean {

	/** The ingredient feeds; row 0 is the list's header row. */
	ArrayList<AddFeedBean> addFeedBeanList = new ArrayList<AddFeedBean>();

	/** The composite id given when the ration is saved. */
	String compositeId;

	public ArrayList<AddFeedBean> getAddFeedBeanList() {
		return addFeedBeanList;
	}

	public void setAddFeedBeanList(ArrayList<AddFeedBean> addFeedBeanList) {
		this.addFeedBeanList = addFeedBeanList;
	}

	public String getCompositeId() {
		return compositeId;
	}

	public void setCompositeId(String compositeId) {
		this.compositeId = compositeId;
	}
}
