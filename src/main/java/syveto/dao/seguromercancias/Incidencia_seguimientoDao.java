/*
 * Stores, reads and counts incidencia_seguimiento rows over plain JDBC. Each public method opens
 * its own connection through the injected Persistencia for the injected server name, runs one
 * statement, and closes the statement, result set and connection in finally. Every method except
 * getCurrentDate first resets the shared lastQuery field; the write and query methods then fill it
 * with the statement text, which is also what gets logged when a SQLException is caught. Rows
 * become entities through getEntityFromRS, or through getMapFromRS when the query is a join.
 * Failures return -1 or null instead of throwing.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Incidencia_seguimiento;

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

public class Incidencia_seguimientoDao implements GenericDao<Incidencia_seguimiento>
{
    /**
     * Source of connections; every method calls connect(server) once and closes that connection
     * itself, so no connection outlives a single call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance text of the most recent statement, shared by every method; each call overwrites
     * it, so read it through getLastQuery right after the call it belongs to.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice, which supplies the Persistencia and the string bound under the name
     * Server13; that string is passed unchanged to every connect call.
     */
    @Inject
    public Incidencia_seguimientoDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns "" when the last call failed before building a statement; after a successful edit it
     * holds the shorter update from getShortUpdate.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Default base query for getCount(cb), so getCount() counts every row of the table.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.incidencia_seguimiento";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.incidencia_seguimiento";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.incidencia_seguimiento WHERE  ";
    /**
     * No column list is given, so the six parameters must be bound in the table's own column
     * order: folio, seguimiento, idoficina, personal, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.incidencia_seguimiento VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.incidencia_seguimiento WHERE  ";
    /**
     * Parameter positions 1 to 6 match the SET list, and create and edit bind in that same order.
     */
    private static final String UPDATE = "UPDATE seguromercancias.incidencia_seguimiento SET folio = ?, seguimiento = ?, idoficina = ?, personal = ?, fecha = ?, hora = ? WHERE ";

    /**
     * Inserts one row and returns the count of affected rows from executeUpdate, not a generated
     * key; any SQLException is logged and turned into -1.
     */
    @Override
    public long create(Incidencia_seguimiento o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
	    pp.setString(i++,o.getFolio());
	    pp.setString(i++,o.getSeguimiento());
	    pp.setString(i++,o.getIdoficina());
	    pp.setInt(i++,o.getPersonal());
            // Converts the entity's java.util.Date values to java.sql.Date and java.sql.Time
            // through their epoch milliseconds, and passes null through when the field is unset.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            // Built before execution so that the log entry written on failure shows the statement
            // that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    /**
     * Loads the stored row with find before updating and returns -1 without opening a second
     * connection when find returns null, because find also returns null on error.
     */
    @Override
    public int edit(Incidencia_seguimiento obj)
    {
        lastQuery = "";
            // The row read here is kept as the before-image that getShortUpdate compares the new
            // values against.
            Incidencia_seguimiento original = find(obj);
            if (original != null) {
            Incidencia_seguimiento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getFolio());
                pp.setString(i++,o.getSeguimiento());
                pp.setString(i++,o.getIdoficina());
                pp.setInt(i++,o.getPersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so this branch runs
                // after every successful update and replaces the full statement text with the
                // changed columns only.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }  catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);                                       
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Runs the DELETE statement and returns the affected-row count, or -1 after logging a
     * SQLException.
     */
    @Override
    public int remove(Incidencia_seguimiento o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns the first row of the result mapped through getEntityFromRS, or null both when no row
     * comes back and when a SQLException occurs.
     */
    @Override
    public Incidencia_seguimiento find(Incidencia_seguimiento o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb and turns each row into a ModelMap holding one model per
     * join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null join builder yields an empty list without connecting, while an error later on
        // yields null, so callers can tell the two apart.
        if (jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // An empty or null value list means the criteria text is appended as is. Otherwise
                // " WHERE " is inserted before the prepared criteria, whose placeholders are then
                // bound in list order from position 1.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + 
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with a fresh iterator over the join list and no current join, so
                // the first join supplies the alias of this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) { list.add(mm); }
            }
            return list;
        }  catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same construction of the query as the join variant, but based on FIND_BY_BASE. The result is
     * a list of entities, empty when nothing matches and null on a SQLException.
     */
    @Override
    public List<Incidencia_seguimiento> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Incidencia_seguimiento o = null;
        List<Incidencia_seguimiento> list = new ArrayList<Incidencia_seguimiento>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Example: a criteria object with values [5] and prepared criteria "personal = ?"
                // yields "SELECT * FROM seguromercancias.incidencia_seguimiento WHERE personal =
                // ?" with 5 bound at position 1.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + 
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) { list.add(o); }
            }
            return list;
        }  catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria object selects FIND_BY_BASE with nothing appended, so every row is returned.
     */
    @Override
    public List<Incidencia_seguimiento> findAll()
    {
        return findBy(null);
    }
    
    /**
     * Applies the criteria to any count query the caller passes in and returns the integer in the
     * first column of the first row.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + 
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // Gives 0 when the query returns no row at all, and -1 is reserved for a SQLException.
            if (rs.next()) { rows = rs.getInt(1); }
            return rows;
        }  catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock
     * and not the JVM's. The Timestamp is returned as a java.util.Date, or null when no row comes
     * back or on error.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) { return null;}
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column labels, so it suits single-table queries; joins
     * go through getMapFromRS with qualified labels.
     */
    @Override
    public Incidencia_seguimiento getEntityFromRS(ResultSet rs) throws SQLException {
        Incidencia_seguimiento o = null;
        if (rs != null) {
            o = new Incidencia_seguimiento();
	    o.setFolio(rs.getString("folio"));
	    o.setSeguimiento(rs.getString("seguimiento"));
	    o.setIdoficina(rs.getString("idoficina"));
	    // By JDBC rules getInt gives 0 for a SQL NULL, so an absent personal value cannot be told
	    // apart from 0 here.
	    o.setPersonal(rs.getInt("personal"));
	    o.setFecha(rs.getDate("fecha"));
	    o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds the models for one row across a chain of joins, one dao per join. Each level reads
     * its own columns, hands the rest of the iterator to the next join's dao, and adds its entity
     * to the ModelMap that comes back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Incidencia_seguimiento o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The caller passes actual when it has already taken this dao's join from the
            // iterator; at the top level actual is null, so the next join in the list is taken.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Incidencia_seguimiento();
            // index advances by one per column read, six in all: a call that starts at 1 passes 7
            // to the next dao, though the reads here use labels rather than positions.
            o.setFolio(rs.getString(alias + ".folio"));index++;
            o.setSeguimiento(rs.getString(alias + ".seguimiento"));index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
            o.setPersonal(rs.getInt(alias + ".personal"));index++;
            o.setFecha(rs.getDate(alias + ".fecha"));index++;
            o.setHora(rs.getTime(alias + ".hora"));index++;
            // Example: for joins [a, b], this call takes a and reads the a.* columns, then takes b
            // and asks b's dao for the rest; that dao finds no further join, creates the ModelMap
            // and adds b, and control returns here to add a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser " +
                        "nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("unchecked")
		final GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map that every earlier level adds
                // its model to on the way back up.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a logging form of the UPDATE that lists only the columns whose values differ between
     * before and after, with the new values filled in through DBUtils. It returns "" when no
     * column changed.
     */
    private String getShortUpdate(Incidencia_seguimiento before, Incidencia_seguimiento after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seguromercancias.incidencia_seguimiento SET ";
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getSeguimiento().equals(after.getSeguimiento())) {
            temp += "seguimiento = ?, ";
            lista.add(after.getSeguimiento());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getPersonal() != after.getPersonal()) {
            temp += "personal = ?, ";
            lista.add(after.getPersonal());
        }
        // For dates, a non-null before value is compared with equals. Otherwise the reference test
        // on the else branch catches the case where before is null and after is not, and when both
        // are null the column is left out.
        if (before.getFecha()!= null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }  else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora()!= null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }  else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        // Still equal to the bare prefix means nothing was appended. Otherwise the last two
        // characters, the trailing ", ", are cut before " WHERE " is added.
        if (!temp.equals("UPDATE seguromercancias.incidencia_seguimiento SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else return "";
    }
}
