/*
 * Reads and writes rows of the siat.llantas_retiradas table over JDBC, mapping each row to a
 * Llantas_retiradas object. Each method that touches the database opens its own connection through
 * persistencia.connect(server), binds values to a prepared statement and closes the statement,
 * result set and connection in finally. Before running, each of these methods except
 * getCurrentDate records the statement, with its values filled in, in lastQuery; on SQLException
 * it logs that text and returns -1 or null instead of throwing. edit first calls find to load the
 * stored row, and after the update it replaces lastQuery with an UPDATE that names only the
 * changed columns. Join queries build a ModelMap per row by chaining getMapFromRS through the DAOs
 * named in a JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Llantas_retiradas;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Because lastQuery is per-instance state rewritten by almost every call, getLastQuery reflects
 * only the most recent call on this instance, and concurrent callers sharing one instance would
 * overwrite each other's value.
 */
public class Llantas_retiradasDao implements GenericDao<Llantas_retiradas> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its values inlined, for logging and for getLastQuery; most
     * methods reset it to "" first, so a failure before rendering leaves it empty.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.llantas_retiradas";
    private final static String FIND_BY_BASE = "SELECT * FROM siat.llantas_retiradas";
    private final static String FIND_BY_ID = "SELECT * FROM siat.llantas_retiradas WHERE idllanta = ? ";
    /**
     * No column list is given, so the twelve placeholders must follow the table's physical column
     * order, and create binds them in exactly that order.
     */
    private final static String INSERT = "INSERT INTO siat.llantas_retiradas VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM siat.llantas_retiradas WHERE idllanta = ? ";
    /**
     * Eleven SET placeholders come first and the key placeholder is twelfth, which is why edit
     * binds idllanta last.
     */
    private final static String UPDATE = "UPDATE siat.llantas_retiradas SET idclase_llanta = ?, preciosugerido = ?, preciosugeridocliente = ?, precioventa = ?, estatus = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ?, autorizada = ?, idclase_llantafinal = ? WHERE idllanta = ?";

    /**
     * Guice supplies the connection name bound as "Server205"; every query method passes it to
     * persistencia.connect.
     */
    @Inject
    public Llantas_retiradasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the affected-row count from executeUpdate (normally 1), not a
     * generated key; returns -1 when the insert throws SQLException.
     */
    @Override
    public long create(Llantas_retiradas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setInt(i++		, o.getIdllanta());
			pp.setInt(i++		, o.getIdclase_llanta());
			pp.setDouble(i++		, o.getPreciosugerido());
			pp.setDouble(i++		, o.getPreciosugeridocliente());
			pp.setDouble(i++		, o.getPrecioventa());
			pp.setInt(i++		, o.getEstatus());
			pp.setString(i++	, o.getObservaciones());
			pp.setInt(i++		, o.getIdpersonal());
			// java.util.Date values are converted to java.sql.Date and Time through getTime, and a
			// null date or hour is bound as SQL NULL instead of failing on getTime.
			pp.setDate(i++		, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++		, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++		, o.getAutorizada());
			pp.setInt(i++		, o.getIdclase_llantafinal());
            // Rendered before execution so that the log written in the catch block shows the
            // failing statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every non-key column of the row whose idllanta matches obj; returns the row count,
     * or -1 when no stored row exists or the update fails.
     */
    @Override
    public int edit(Llantas_retiradas obj) {
        lastQuery = "";
        // find runs with its own connection and resets lastQuery; a null result (row missing or
        // lookup failure) skips the update entirely.
        Llantas_retiradas original = this.find(obj);
        if (original != null) {
            Llantas_retiradas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
				pp.setInt(i++, o.getIdclase_llanta());
				pp.setDouble(i++, o.getPreciosugerido());
				pp.setDouble(i++, o.getPreciosugeridocliente());
				pp.setDouble(i++, o.getPrecioventa());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getAutorizada());
				pp.setInt(i++, o.getIdclase_llantafinal());
				pp.setInt(i++, o.getIdllanta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC row counts are never negative, so after any successful execution lastQuery
                // becomes the short diff; if no field changed, getShortUpdate yields "" and
                // lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idllanta only, ignoring the other fields of o; returns 0 when no row matched and
     * -1 on SQLException.
     */
    @Override
    public int remove(Llantas_retiradas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setInt    (i++, o.getIdllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the argument's idllanta is read; the result is a new object built from the first
     * matching row, or null when nothing matches or the query fails, and the argument itself is
     * left unchanged.
     */
    @Override
    public Llantas_retiradas find(Llantas_retiradas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setInt    (i++, o.getIdllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb and returns one ModelMap per row; a null jb yields an empty
     * list, while any exception yields null, so callers must tell "no rows" from "failed".
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended directly with no separator, so it must form valid SQL by
                // itself.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at index 1 with no
                // current join, so the first join's alias labels this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join version but against the plain table; a null cb selects
     * all rows, no match gives an empty list and SQLException gives null.
     */
    @Override
    public List<Llantas_retiradas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Llantas_retiradas o = null;
        List<Llantas_retiradas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null makes findBy skip all criteria handling and run FIND_BY_BASE as is.
     */
    @Override
    public List<Llantas_retiradas> findAll() {
        return this.findBy(null);
    }

    /**
     * Counts rows with the given base query plus optional criteria and returns the first column of
     * the first row; 0 if no row comes back, -1 on SQLException. For example, if cb held values
     * [2] with criteria text "estatus = ?", GET_COUNT would run as "... llantas_retiradas WHERE
     * estatus = ?" with 2 bound.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Read as int, so the count must fit in an int.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses GET_COUNT as the base, so criteria columns must belong to this table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for CURRENT_TIMESTAMP, so the time reflects the server clock rather
     * than the JVM; lastQuery is not touched, and the result is null on failure or if no row
     * returns.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on by unqualified column name; callers must call
     * rs.next() first. Per JDBC, SQL NULL in numeric columns comes back as 0 or 0.0.
     */
    @Override
    public Llantas_retiradas getEntityFromRS(ResultSet rs) throws SQLException {
        Llantas_retiradas o = null;
        if (rs != null) {
            o = new Llantas_retiradas();
			o.setIdllanta           (rs.getInt                                    ("idllanta"));
			o.setIdclase_llanta     (rs.getInt                                    ("idclase_llanta"));
			o.setPreciosugerido     (rs.getDouble                                 ("preciosugerido"));
			o.setPreciosugeridocliente(rs.getDouble                                 ("preciosugeridocliente"));
			o.setPrecioventa        (rs.getDouble                                 ("precioventa"));
			o.setEstatus            (rs.getInt                                    ("estatus"));
			o.setObservaciones      (rs.getString                                 ("observaciones"));
			o.setIdpersonal         (rs.getInt                                    ("idpersonal"));
			o.setFechamod           (rs.getDate                                   ("fechamod"));
			o.setHoramod            (rs.getTime                                   ("horamod"));
			o.setAutorizada         (rs.getInt                                    ("autorizada"));
			o.setIdclase_llantafinal(rs.getInt                                    ("idclase_llantafinal"));
            return o;
        }
        return null;
    }

    /**
     * Fills a Llantas_retiradas from columns named "alias.column" and links it into a ModelMap
     * chain built by the remaining joins. With joins [a, b] and actual null, this call takes a,
     * reads a.idllanta and the rest, then takes b and hands control to b's DAO with actual = b;
     * the last DAO in the chain creates the map, and each DAO on the way back adds its model under
     * its own alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Llantas_retiradas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                // When no current join is passed in, this DAO consumes the next join and uses its
                // alias for its own columns.
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Llantas_retiradas();
            o.setIdllanta           (rs.getInt    (alias+".idllanta"));
            // index advances once per column read, twelve in all, and the next DAO receives it,
            // although the columns here are looked up by name rather than position.
            index++;
            o.setIdclase_llanta     (rs.getInt    (alias+".idclase_llanta"));
            index++;
            o.setPreciosugerido     (rs.getDouble (alias+".preciosugerido"));
            index++;
            o.setPreciosugeridocliente(rs.getDouble (alias+".preciosugeridocliente"));
            index++;
            o.setPrecioventa        (rs.getDouble (alias+".precioventa"));
            index++;
            o.setEstatus            (rs.getInt    (alias+".estatus"));
            index++;
            o.setObservaciones      (rs.getString (alias+".observaciones"));
            index++;
            o.setIdpersonal         (rs.getInt    (alias+".idpersonal"));
            index++;
            o.setFechamod           (rs.getDate   (alias+".fechamod"));
            index++;
            o.setHoramod            (rs.getTime   (alias+".horamod"));
            index++;
            o.setAutorizada         (rs.getInt    (alias+".autorizada"));
            index++;
            o.setIdclase_llantafinal(rs.getInt    (alias+".idclase_llantafinal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class cannot continue the chain, so the whole mapping stops
                // with a RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the shared Guice injector, so it gets the same
                // constructor injection as this class.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored row and the
     * new object, rendered with values for logging. For example, if only estatus changed from 1 to
     * 2 on idllanta 7, it yields "UPDATE siat.llantas_retiradas SET estatus = ? WHERE idllanta =
     * ?" rendered with [2, 7].
     */
    private String getShortUpdate(Llantas_retiradas before, Llantas_retiradas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.llantas_retiradas SET ";
		// When called from edit, the stored row was fetched by this same idllanta, so this branch
		// adds no column there.
		if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
		if (before.getIdclase_llanta() != after.getIdclase_llanta()) {
            temp += "idclase_llanta = ?, ";
            lista.add(after.getIdclase_llanta());
        }
		// Doubles are compared with exact !=, so any difference in the stored value, however
		// small, counts as a change.
		if (before.getPreciosugerido() != after.getPreciosugerido()) {
            temp += "preciosugerido = ?, ";
            lista.add(after.getPreciosugerido());
        }
		if (before.getPreciosugeridocliente() != after.getPreciosugeridocliente()) {
            temp += "preciosugeridocliente = ?, ";
            lista.add(after.getPreciosugeridocliente());
        }
		if (before.getPrecioventa() != after.getPrecioventa()) {
            temp += "precioventa = ?, ";
            lista.add(after.getPrecioventa());
        }
		if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
		// Objects.equals treats two nulls as equal and handles a null on either side without
		// throwing.
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
		if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
		// The first branch covers a non-null old value that differs; the else branch catches the
		// case where only the old value is null, since two nulls are the same reference and skip
		// both branches.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
		if (before.getAutorizada() != after.getAutorizada()) {
            temp += "autorizada = ?, ";
            lista.add(after.getAutorizada());
        }
		if (before.getIdclase_llantafinal() != after.getIdclase_llantafinal()) {
            temp += "idclase_llantafinal = ?, ";
            lista.add(after.getIdclase_llantafinal());
        }

        // If the text still equals the bare prefix, no column changed, so no statement is produced
        // and "" is returned.
        if (!temp.equals("UPDATE siat.llantas_retiradas SET ")) {
            // Removes the trailing ", " left by the last appended column before adding the WHERE
            // clause, whose key value goes last in the list to match its placeholder.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idllanta = ?";
            lista.add(after.getIdllanta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }    
}
