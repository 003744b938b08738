/*
 * Maps rows of the contasucursales.observaciones_creditos_suspendidos table to and from entity
 * objects over plain JDBC. Every data method opens its own connection from persistencia for the
 * configured server, binds values through PreparedParams, and closes what it opened in a finally
 * block. Each one first resets lastQuery and then stores the SQL with its values filled in, so the
 * error log and a later getLastQuery call show the statement just run. The public query and update
 * methods log SQLException and return -1 or null instead of throwing it. The join variant of
 * findBy drives a recursive getMapFromRS chain that can span several DAOs.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Observaciones_creditos_suspendidos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Observaciones_creditos_suspendidosDao implements GenericDao<Observaciones_creditos_suspendidos> {
    /**
     * Source of connections; every method calls connect(server) and closes the connection it gets
     * in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Key handed to persistencia.connect on every call, injected under the name shown on the
     * constructor.
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement with bound values substituted in; it is used both in
     * error logs and by getLastQuery.
     */
    protected String lastQuery="";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the constructor starts it false.
     */
    protected boolean IGNORE=false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.observaciones_creditos_suspendidos";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.observaciones_creditos_suspendidos";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.observaciones_creditos_suspendidos WHERE id_observacion = ? ";
    /**
     * The first column gets null and the eight placeholders are filled by position, so the order
     * of the pp setter calls in create must match the table's remaining column order.
     */
    private static final String INSERT = "INSERT INTO contasucursales.observaciones_creditos_suspendidos VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO contasucursales.observaciones_creditos_suspendidos VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.observaciones_creditos_suspendidos WHERE id_observacion = ? ";
    /**
     * Same eight columns in the same order as INSERT, with the id bound as the ninth parameter.
     */
    private static final String UPDATE = "UPDATE contasucursales.observaciones_creditos_suspendidos SET idcliente = ?, idoficinacliente = ?, idlimite_credito = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE id_observacion = ?";
    
    /**
     * Built by Guice; the injected server name is what every method later passes to
     * persistencia.connect.
     */
    @Inject
    public Observaciones_creditos_suspendidosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    /**
     * Returns the SQL recorded by the most recent call; after a successful edit this is the
     * shortened update from getShortUpdate rather than the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o and returns its generated key, or -1 after a logged SQLException. key first holds
     * the affected-row count from executeUpdate and is replaced only if the driver returns a
     * generated-key row. For example, a single insert with no key row returns 1, and an INSERT
     * IGNORE that skips the row may return 0.
     */
    @Override
    public long create(Observaciones_creditos_suspendidos o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {

		// Generated keys are only available from getGeneratedKeys below if they are requested when
		// the statement is prepared.
		if (isIGNORE()) {
			ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
		} else {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
		}
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, o.getIdcliente());
		pp.setString(i++, o.getIdoficinacliente());
		pp.setInt(i++, o.getIdlimite_credito());
		pp.setString(i++, o.getObservaciones());
		pp.setInt(i++, o.getIdpersonal());
		// Converts java.util.Date to java.sql.Date through epoch millis, and passes null on to
		// setDate unchanged; the time on the next line is handled the same way.
		pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
		pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
		pp.setInt(i++, o.getEstatus());
            // lastQuery is built before executing, so the log in the catch block shows the
            // statement that failed.
            if(isIGNORE()) {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of the row whose id_observacion matches obj and returns the
     * affected-row count. It returns -1 if no such row is found or an SQLException occurs. The row
     * is read first with find so the old values can be compared afterwards; find also rewrites
     * lastQuery, which this method then overwrites.
     */
    @Override
    public int edit(Observaciones_creditos_suspendidos obj) {
        lastQuery="";
        Observaciones_creditos_suspendidos o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        o = obj;
        // A missing row short-circuits to -1 without opening a second connection; a find that
        // failed and logged its own error looks the same here.
        Observaciones_creditos_suspendidos original = this.find(obj);
        if(original != null){
            int key;
            Connection conn = persistencia.connect(server);
            try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setInt(i++, o.getIdlimite_credito());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getId_observacion());
            	this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement listing only the changed
                // columns; when nothing differs, getShortUpdate returns an empty string and that
                // becomes lastQuery.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by id_observacion only, ignoring the other fields of o. Returns the number of rows
     * removed, which is 0 when the id does not exist, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Observaciones_creditos_suspendidos o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {

		ps = conn.prepareStatement(DELETE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, o.getId_observacion());
        	this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by o's id_observacion and returns a new entity built from the row. It returns null
     * both when no row matches and when the query fails; the argument object itself is not
     * modified.
     */
    @Override
    public Observaciones_creditos_suspendidos find(Observaciones_creditos_suspendidos o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

		ps = conn.prepareStatement(FIND_BY_ID);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, o.getId_observacion());
        	this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SELECT produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per join alias. A null jb gives an empty list without touching
     * the database. Any exception, including the RuntimeException raised in getMapFromRS, is
     * logged and gives null, so callers can tell failure apart from no matches.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values, the criteria text is joined after WHERE; with no values it is
                // appended directly with no separator, so that text must begin with whatever
                // spacing or keyword it needs.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are bound in list order starting at 1, so the list order must
                    // follow the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row restarts the join chain at the first join, whose
                // alias is used for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the same WHERE-building rules as the join variant, but over FIND_BY_BASE, and returns
     * entities. A null cb selects the whole table, and a logged SQLException returns null instead
     * of a list.
     */
    @Override
    public List<Observaciones_creditos_suspendidos> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Observaciones_creditos_suspendidos o = null;
        List<Observaciones_creditos_suspendidos> list = new ArrayList<>();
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with null criteria, which runs the unfiltered FIND_BY_BASE select.
     */
    @Override
    public List<Observaciones_creditos_suspendidos> findAll() {
        return this.findBy(null);
    }

    /**
     * Runs a count query with the same criteria handling as findBy and returns the first column of
     * the first row. It returns 0 if the query yields no row and -1 after a logged SQLException.
     * The query string is concatenated as SQL text, not bound as a value.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table with optional criteria; getCount() passes null here and so counts
     * every row.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
     * rather than the JVM's, and returns null on failure. It leaves lastQuery untouched and logs
     * the literal query instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the row the cursor is already on, using unqualified column names, without calling
     * next, so callers must position rs first. A null rs gives null. Columns read with getInt come
     * back as 0 when the SQL value is NULL.
     */
    @Override
    public Observaciones_creditos_suspendidos getEntityFromRS(ResultSet rs)throws SQLException{
        Observaciones_creditos_suspendidos o = null;
        if(rs != null){
            o = new Observaciones_creditos_suspendidos();
            o.setId_observacion(rs.getInt("id_observacion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setIdlimite_credito(rs.getInt("idlimite_credito"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
        return o;
        }
        return null;
    }
    
    /**
     * Builds one model from columns qualified as alias.column and continues through the remaining
     * joins recursively. The alias comes from actual when another DAO hands this one its join, or
     * from the next join in the iterator on a first call. With joins [a, b], this call takes a and
     * reads the a.* columns, then takes b and passes b and the same iterator to b's DAO. On return
     * it adds its model to that DAO's map under a. With only [a], it creates the map itself.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Observaciones_creditos_suspendidos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Observaciones_creditos_suspendidos();
            o.setId_observacion(rs.getInt(alias+".id_observacion"));
            index ++;
            o.setIdcliente(rs.getInt(alias+".idcliente"));
            index ++;
            o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));
            index ++;
            o.setIdlimite_credito(rs.getInt(alias+".idlimite_credito"));
            index ++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index ++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index ++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index ++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index ++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index ++;
            
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO is obtained as an instance from the injector, using the class named
                    // by the join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class is a configuration error; findBy(cb, jb) catches
                    // it, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last level of the chain creates the map; earlier levels add their model
                // to the map returned from below.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that names only the columns whose values differ between before and
     * after, with values filled in. Its only use is as the text for lastQuery. It returns an empty
     * string when no column changed.
     */
    private String getShortUpdate(Observaciones_creditos_suspendidos before, Observaciones_creditos_suspendidos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.observaciones_creditos_suspendidos SET ";
        
// int columns compare with !=, while String columns use Objects.equals, so a null on one side
// counts as a change only when the other side is non-null.
if (before.getId_observacion()!=after.getId_observacion()) {
    temp += "id_observacion = ?, ";
    lista.add(after.getId_observacion());
}
if (before.getIdcliente()!=after.getIdcliente()) {
    temp += "idcliente = ?, ";
    lista.add(after.getIdcliente());
}
if (!Objects.equals(before.getIdoficinacliente(), after.getIdoficinacliente())) {
    temp += "idoficinacliente = ?, ";
    lista.add(after.getIdoficinacliente());
}
if (before.getIdlimite_credito()!=after.getIdlimite_credito()) {
    temp += "idlimite_credito = ?, ";
    lista.add(after.getIdlimite_credito());
}
if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
    temp += "observaciones = ?, ";
    lista.add(after.getObservaciones());
}
if (before.getIdpersonal()!=after.getIdpersonal()) {
    temp += "idpersonal = ?, ";
    lista.add(after.getIdpersonal());
}
// Null-aware check in two steps: the first branch covers a non-null old value that differs,
// including a new null, and the else-if covers an old null with a new value. Example: if before is
// null and after is set, then before != after and before == null, so the column is listed; if both
// are null, the != test fails and the column is skipped.
if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
    temp += "fechamod = ?, ";
    lista.add(after.getFechamod());
} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
    temp += "fechamod = ?, ";
    lista.add(after.getFechamod());
}
if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
    temp += "horamod = ?, ";
    lista.add(after.getHoramod());
} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
    temp += "horamod = ?, ";
    lista.add(after.getHoramod());
}
if (before.getEstatus()!=after.getEstatus()) {
    temp += "estatus = ?, ";
    lista.add(after.getEstatus());
}

        // The prefix is unchanged only when no column was appended, and then no WHERE is added.
        // Example: 'SET estatus = ?, ' loses its trailing two characters before ' WHERE
        // id_observacion = ?' is appended, and the id is bound last.
        if (!temp.equals("UPDATE contasucursales.observaciones_creditos_suspendidos SET ")) {
            //Remover ultima coma y agregar condicion para where clause
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_observacion = ?";
            lista.add(after.getId_observacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
    
    /**
     * Read by create on every insert, so setting it affects all later inserts on this instance.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

    
}
