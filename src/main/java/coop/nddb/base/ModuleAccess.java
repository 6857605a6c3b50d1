package coop.nddb.base;

/**
 * The rights of the logged-in user's role on one sub-module (AccessPrivileges IsView, IsAdd,
 * IsModify, IsDelete). A new object grants nothing.
 */
public class ModuleAccess {

	private boolean view;
	private boolean add;
	private boolean modify;
	private boolean delete;

	public boolean isView() {
		return view;
	}

	public void setView(boolean view) {
		this.view = view;
	}

	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public boolean isModify() {
		return modify;
	}

	public void setModify(boolean modify) {
		this.modify = modify;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}
}
