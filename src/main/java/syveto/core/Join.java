/*
 * Record of one FROM or JOIN clause: the table alias, its SQL fragment and the DAO class tied to
 * that alias.
 */
package syveto.core;

public class Join {
	private String alias;
	private String query;
	private Class<? extends GenericDao> dao;

	public Join(String alias, String query, Class<? extends GenericDao> dao) {
		super();
		this.alias = alias;
		this.query = query;
		this.dao = dao;
	}

	public String getAlias() {
		return alias;
	}

	public String getQuery() {
		return query;
	}

	public Class<? extends GenericDao> getDao() {
		return dao;
	}

}
