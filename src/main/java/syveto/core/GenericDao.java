/*
 * Declares the per-entity data-access contract: create, edit, remove and find of T,
 * criteria-filtered lists and counts, and mapping of ResultSet rows. The JoinBuilder overload of
 * findBy returns ModelMap rows, one model per join alias, which getMapFromRS builds from the Join
 * list.
 */
package syveto.core;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public interface GenericDao<T> {

	/**
	 * Query text that asks the database for its current timestamp.
	 */
	public static final String CURRENTTIME = "SELECT CURRENT_TIMESTAMP";

	public long create(T objeto);

	public int edit(T objeto);

	public int remove(T objeto);

	public T find(T objeto);

	public List<ModelMap> findBy(CriteriaBuilder criteria, JoinBuilder joins);

	public List<T> findBy(CriteriaBuilder argumentos);

	public List<T> findAll();

	public int getCount(CriteriaBuilder restrictions, String centro);

	public int getCount(CriteriaBuilder argumentos);

	public int getCount();

	public Date getCurrentDate();

	public T getEntityFromRS(ResultSet rs) throws SQLException;

	public ModelMap getMapFromRS(ResultSet rs, int order, Iterator<Join> aliasList, Join root)
			throws SQLException, InstantiationException, IllegalAccessException;

}
