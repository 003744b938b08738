/*
 * Maps rows of the talones.comisiones_oficinas_agencias table, keyed by idoficina, to
 * Comisiones_oficinas_agencias objects over JDBC. It can insert, update, delete and look up rows
 * by key, list and count them with criteria, and map join results into a ModelMap. Each public
 * operation opens its own connection from Persistencia for the injected server name, runs one
 * prepared statement, and closes the result set, statement and connection in finally. Each
 * operation except getCurrentDate first resets the shared lastQuery field and then fills it with
 * the rendered SQL, which is used for error logs. Failures are logged and returned as -1 or null
 * rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Comisiones_oficinas_agencias;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Comisiones_oficinas_agenciasDao implements GenericDao<Comisiones_oficinas_agencias>
{

    /**
     * Source of connections; every method calls connect(server) anew and releases the connection
     * through DBUtils in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Connection name bound by the injector under "Server23" and passed unchanged to
     * persistencia.connect.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, exposed by getLastQuery; after a successful edit
     * it holds the changed-columns-only update instead of the full one.
     */
    protected String lastQuery = "";

    /**
     * Base query for getCount(cb); criteria text is appended to it the same way findBy appends it
     * to SELECT *.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.comisiones_oficinas_agencias";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.comisiones_oficinas_agencias";
    private static final String FIND_BY_ID = "SELECT * FROM talones.comisiones_oficinas_agencias WHERE idoficina = ? ";
    private static final String INSERT = "INSERT INTO talones.comisiones_oficinas_agencias VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.comisiones_oficinas_agencias WHERE idoficina = ? ";
    private static final String UPDATE = "UPDATE talones.comisiones_oficinas_agencias SET valores = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idoficina = ?";

    /**
     * Built by the Guice injector, which supplies the Persistencia and the server name.
     */
    @Inject
    public Comisiones_oficinas_agenciasDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * The INSERT has no column list, so the six values must be bound in the table's column order:
     * idoficina, valores, estatus, fechamod, horamod, idpersonalmod. The method returns the
     * affected row count from executeUpdate (1 for the single row), not a generated key, and -1 on
     * SQLException.
     */
    @Override
    public long create(Comisiones_oficinas_agencias o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("INSERT INTO talones.comisiones_oficinas_agencias VALUES (?,?,?,?,?,?)");

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getValores());
            pp.setInt(i++, o.getEstatus());
			
			// The java.util.Date is rebuilt through its epoch milliseconds as a java.sql.Date,
			// which carries the day, while horamod becomes a java.sql.Time for the time of day;
			// null passes through as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			
            pp.setInt(i++, o.getIdpersonalmod());

            // lastQuery is set before execution so that the catch block logs the statement that
            // actually failed.
            lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO talones.comisiones_oficinas_agencias VALUES (?,?,?,?,?,?)", pp.getParamLIst());
            long key = ps.executeUpdate();

            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * First reloads the stored row with find(obj); when none matches idoficina it returns -1
     * without running any update. Otherwise it rewrites all five non-key columns from obj and
     * returns the updated row count, which is 0 if the row disappears between the find and the
     * update.
     */
    @Override
    public int edit(Comisiones_oficinas_agencias obj)
    {
        lastQuery = "";
        Comisiones_oficinas_agencias original = find(obj);
        if (original != null) {
            Comisiones_oficinas_agencias o = obj;

            PreparedStatement ps = null;

            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement("UPDATE talones.comisiones_oficinas_agencias SET valores = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idoficina = ?");

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
				
					pp.setString(i++, o.getValores());
				
					pp.setInt(i++, o.getEstatus());
				
					
					pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				
					
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				
					pp.setInt(i++, o.getIdpersonalmod());
				
					// The key is bound last because the WHERE placeholder is the sixth one in the
					// UPDATE.
					pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE talones.comisiones_oficinas_agencias SET valores = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idoficina = ?", pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so every successful update
                // replaces lastQuery with the diff. For example, if only estatus changed from 1 to
                // 2, it holds an UPDATE that sets just estatus, keyed by idoficina.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {

                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only idoficina is read from the argument. The result is the number of deleted rows: 0 when
     * no row matches, and -1 on SQLException.
     */
    @Override
    public int remove(Comisiones_oficinas_agencias o)
    {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("DELETE FROM talones.comisiones_oficinas_agencias WHERE idoficina = ? ");

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM talones.comisiones_oficinas_agencias WHERE idoficina = ? ", pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {

            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only idoficina of the argument is used, and the caller's object is left untouched. The
     * result is a new entity built from the first matching row, or null when nothing matches or
     * the query fails.
     */
    @Override
    public Comisiones_oficinas_agencias find(Comisiones_oficinas_agencias o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT * FROM talones.comisiones_oficinas_agencias WHERE idoficina = ? ");

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM talones.comisiones_oficinas_agencias WHERE idoficina = ? ", pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);

            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the SELECT from jb.toString(), so the join builder supplies the column list and FROM
     * clause; a null jb yields an empty list without touching the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {

                if (cb.getValuesList() != null) {
                    // Values are bound in list order, starting at parameter 1, to match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator over the join list is created for every row, so the mapping of
                // each row starts again at the first join with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	
    /**
     * Uses the same clause-building rules as the join variant, but against the whole table. Each
     * row becomes an entity, and the method returns null on SQLException.
     */
    @Override
    public List<Comisiones_oficinas_agencias> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Comisiones_oficinas_agencias o = null;

        List<Comisiones_oficinas_agencias> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement("SELECT * FROM talones.comisiones_oficinas_agencias");
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement("SELECT * FROM talones.comisiones_oficinas_agencias WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement("SELECT * FROM talones.comisiones_oficinas_agencias" + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {

                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM talones.comisiones_oficinas_agencias WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }
                else {
                    lastQuery = "SELECT * FROM talones.comisiones_oficinas_agencias" + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = "SELECT * FROM talones.comisiones_oficinas_agencias";
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }
            }
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        // Reached only when no exception occurred; the list is empty if the query matched no rows.
        return list;
    }
	

    /**
     * Null criteria take the plain SELECT * branch, so every row is returned.
     */
    @Override
    public List<Comisiones_oficinas_agencias> findAll()
    {
        return findBy(null);
    }

    /**
     * Builds the clause from the caller's base query and reads the first column of the first row.
     * It returns 0 when the query yields no row and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {

                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts table rows that match cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row by passing null criteria.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Reads the database server's CURRENT_TIMESTAMP rather than the JVM clock and returns the
     * Timestamp as a java.util.Date; lastQuery is not changed here.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);

            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by column name, so the caller must have called next() first.
     * Because getInt returns 0 for SQL NULL, null estatus or idpersonalmod values come back as 0.
     * A null result set gives null.
     */
    @Override
    public Comisiones_oficinas_agencias getEntityFromRS(ResultSet rs) throws SQLException
    {
        Comisiones_oficinas_agencias o = null;

        if (rs != null) {

            o = new Comisiones_oficinas_agencias();

            o.setIdoficina(rs.getString("idoficina"));
            o.setValores(rs.getString("valores"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));

            return o;
        }
        else {
            return null;
        }
    }

	

    /**
     * When called from another DAO, it uses the alias of the join passed as actual; otherwise it
     * takes the first join from the iterator. It then reads this table's columns as alias.column
     * labels. For example, with joins [a, b] it reads a.*, gets b's DAO from the injector and
     * recurses; that call reads b.*, creates the map and adds b, and this level adds a while the
     * recursion unwinds.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Comisiones_oficinas_agencias o = null;

        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
			
            o = new Comisiones_oficinas_agencias();

            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // The six increments advance index past this table's columns for the next DAO in the
            // chain, although the values here are read by label rather than position.
            index++;
            o.setValores(rs.getString(alias + ".valores"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    // This RuntimeException propagates out of findBy's query loop, where the catch
                    // on Exception logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The next join's DAO comes from the injector and continues the mapping on the
                // same row and the same shared iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // The last join in the chain creates the map that every earlier level adds its
                // model to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

	

    /**
     * Builds a log-only UPDATE that lists just the columns whose values differ between before and
     * after, binding the after values. It returns "" when nothing changed; the statement is never
     * executed.
     */
    private String getShortUpdate(Comisiones_oficinas_agencias before, Comisiones_oficinas_agencias after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList();

        String temp = "UPDATE talones.comisiones_oficinas_agencias SET ";

		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}

		if (!before.getValores().equals(after.getValores())) {
			temp += "valores = ?, ";
			lista.add(after.getValores());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		// The first branch covers a non-null before value that differs from after. The else branch
		// covers exactly one side being null. When both are null, no column is added.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
			} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}

			// Uses the same two-branch null handling as fechamod, applied to horamod.
			if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
			} else if (before.getHoramod() != after.getHoramod()  && (before.getHoramod() == null || after.getHoramod() == null))  {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}

		if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}

		// If the text still equals the bare prefix, no column differed.
		if (!temp.equals("UPDATE talones.comisiones_oficinas_agencias SET ")) {
			// Eliminar  la última coma
			temp = temp.substring(0, temp.length() - 2);
			// The key value comes from after, the object that was just written.
			temp += " WHERE idoficina = ?";
			lista.add(after.getIdoficina());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		return "";
	}
	
	


}
