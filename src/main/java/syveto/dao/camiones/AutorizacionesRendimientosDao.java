/*
 * Reads and writes rows of camiones.autorizacionesRendimientos through JDBC and maps them to
 * AutorizacionesRendimientos objects or, for join queries, to ModelMap objects. Each data method
 * opens its own connection with persistencia.connect(server) and closes the result set, statement
 * and connection in its finally block. Before executing, each of these methods except
 * getCurrentDate stores the SQL with its parameters filled in, in lastQuery, for logging and for
 * getLastQuery. edit runs find before its UPDATE and, on success, replaces lastQuery with a
 * statement that lists only the changed columns. getMapFromRS walks a shared Join iterator and
 * hands off to other DAOs, so that one result row becomes one ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.AutorizacionesRendimientos;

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

public class AutorizacionesRendimientosDao implements GenericDao<AutorizacionesRendimientos> {

    /**
     * Connection source; every method asks it for a new connection on server and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to connect on every call, injected under the name "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call. Each data method first resets it to empty, so a
     * failure before the statement is built logs an empty query.
     */
    protected String lastQuery = "";
    /**
     * Instance state read by create: true selects INSERT IGNORE, false selects plain INSERT. It
     * keeps its value across calls until setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.autorizacionesRendimientos";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.autorizacionesRendimientos";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.autorizacionesRendimientos WHERE idAutorizacion = ? ";
    /**
     * No column list is given, so the values are positional. The leading null lets the database
     * generate idAutorizacion, and the binding order in create must match the table's column
     * order.
     */
    private static final String INSERT = "INSERT INTO camiones.autorizacionesRendimientos VALUES (null,?,?,?,?,?)";
    /**
     * In MySQL, INSERT IGNORE turns errors such as duplicate keys into warnings and skips the row
     * instead of failing.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.autorizacionesRendimientos VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.autorizacionesRendimientos WHERE idAutorizacion = ? ";
    /**
     * Placeholders one to five follow the same order as in create; the sixth is the key used in
     * the WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.autorizacionesRendimientos SET idRevision = ?, idPersonalAutoriza = ?, porcentajeAutorizado = ?, fechaAut = ?, horaAut = ? WHERE idAutorizacion = ?";

    @Inject
    public AutorizacionesRendimientosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
	this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o and returns the generated idAutorizacion; the idAutorizacion already set on o is
     * never sent. If no generated key comes back, the executeUpdate row count is returned instead,
     * which is 0 when INSERT IGNORE skips a row. Returns -1 after logging an SQLException.
     */
    @Override
    public long create(AutorizacionesRendimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag picks the text for lastQuery below, so the logged query matches the
            // prepared statement.
            if (isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // idAutorizacion - Ignore
            pp.setLong(i++, o.getIdRevision());
            pp.setString(i++, o.getIdPersonalAutoriza());
            pp.setDouble(i++, o.getPorcentajeAutorizado());
            // The model's java.util.Date values are converted to java.sql.Date and java.sql.Time;
            // a null field is bound as SQL NULL.
            pp.setDate(i++, (o.getFechaAut() != null ? new Date(o.getFechaAut().getTime()) : null));
            pp.setTime(i++, (o.getHoraAut() != null ? new Time(o.getHoraAut().getTime()) : null));
            if (isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key holds the affected row count until a generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without running the UPDATE when find returns null, either because the row is
     * missing or because the lookup failed. Otherwise it returns the affected row count. On
     * success, lastQuery holds only the columns that changed: if only porcentajeAutorizado goes
     * from 80.0 to 85.0, the SET lists that one column, with parameters 85.0 and the key. If
     * nothing changed, lastQuery is empty.
     */
    @Override
    public int edit(AutorizacionesRendimientos obj) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT, and the UPDATE text replaces it below.
        AutorizacionesRendimientos original = find(obj);
        if (original != null) {
            AutorizacionesRendimientos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdRevision());
                pp.setString(i++, o.getIdPersonalAutoriza());
                pp.setDouble(i++, o.getPorcentajeAutorizado());
                pp.setDate(i++, (o.getFechaAut() != null ? new Date(o.getFechaAut().getTime()) : null));
                pp.setTime(i++, (o.getHoraAut() != null ? new Time(o.getHoraAut().getTime()) : null));
                // The object's own key selects the row, so idAutorizacion itself is never changed
                // by this statement.
                pp.setLong(i++, o.getIdAutorizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int flag = ps.executeUpdate();
                // JDBC executeUpdate returns a row count of zero or more, so this branch runs
                // after every update that executes.
                if (flag >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return flag;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idAutorizacion only and ignores every other field. Returns the number of rows
     * deleted, which is 0 when the key is absent, or -1 after logging an SQLException.
     */
    @Override
    public int remove(AutorizacionesRendimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdAutorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only o's idAutorizacion is used. Returns a new entity built from the first matching row; the
     * argument is not filled in. Returns null when no row matches or when an SQLException is
     * logged.
     */
    @Override
    public AutorizacionesRendimientos find(AutorizacionesRendimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdAutorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Returns an empty list without connecting when jb is null. jb.toString() supplies the SELECT
     * with its joins. Each row is turned into a ModelMap by getMapFromRS, and rows that yield null
     * are skipped. Any Exception, including reflection failures raised while building the join
     * chain, is logged and produces null rather than a list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is added only when the criteria carry values. Otherwise the criteria text
            // is appended directly, so it must bring its own spacing and keywords.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null ) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at position 1, so they must follow
                    // the order of the placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()){
                // A fresh iterator is created for every row, because getMapFromRS consumes it
                // while walking the joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Uses the same criteria rules as the join version, on FIND_BY_BASE. Returns an empty list
     * when no row matches and null after logging an SQLException.
     */
    @Override
    public List<AutorizacionesRendimientos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        AutorizacionesRendimientos o = null;
        List<AutorizacionesRendimientos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null ) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs);
                if( o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Null criteria make findBy run FIND_BY_BASE with no WHERE clause.
     */
    @Override
    public List<AutorizacionesRendimientos> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in its first column, and the criteria are attached with the same
     * rules as findBy. Returns 0 when the query yields no row and -1 after logging an
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null ) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of the table that match cb; null cb counts every row.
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
     * Reads the clock of the database server, not the JVM clock, and returns the
     * java.sql.Timestamp as a java.util.Date. Returns null when there is no row or after an error.
     * lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is on, using unqualified column names; the caller must already have
     * called next(). By JDBC rules, SQL NULL becomes 0 for the long and double fields and null for
     * the string, date and time fields.
     */
    @Override
    public AutorizacionesRendimientos getEntityFromRS(ResultSet rs) throws SQLException {
        AutorizacionesRendimientos o = null;
        if (rs != null) {
            o = new AutorizacionesRendimientos();
            o.setIdAutorizacion(rs.getLong("idAutorizacion"));
            o.setIdRevision(rs.getLong("idRevision"));
            o.setIdPersonalAutoriza(rs.getString("idPersonalAutoriza"));
            o.setPorcentajeAutorizado(rs.getDouble("porcentajeAutorizado"));
            o.setFechaAut(rs.getDate("fechaAut"));
            o.setHoraAut(rs.getTime("horaAut"));
            return o;
        }
        return null;
    }

    /**
     * Permite construir un objeto ModelMap, con un objeto AutorizacionesRendimientos
     * y los elementos del Join solicitado.
     * Es un método recursivo pues se invoca a si mismo para crear todos los elementos
     * del Join.
     * @param rs ResultSet con los datos.
     * @param index Indice actual para poder acceder a las columnas del ResultSet.
     * @param join Iterator con los Join a realizar.
     * @param actual Join actual que se esta procesando.
     * @return ModelMap con los datos
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        AutorizacionesRendimientos o = null;
        // When actual is non-null, another DAO earlier in the chain has already taken this table's
        // Join from the iterator. On the first call, the next Join is taken here to get this
        // table's alias.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new AutorizacionesRendimientos();
            // Columns are read by the label alias.column, so the join query must expose labels in
            // that form. index grows by one per column read, six in all, only so it can be handed
            // on to the next DAO.
            o.setIdAutorizacion(rs.getLong(alias+".idAutorizacion"));
            index++;
            o.setIdRevision(rs.getLong(alias+".idRevision"));
            index++;
            o.setIdPersonalAutoriza(rs.getString(alias+".idPersonalAutoriza"));
            index++;
            o.setPorcentajeAutorizado(rs.getDouble(alias+".porcentajeAutorizado"));
            index++;
            o.setFechaAut(rs.getDate(alias+".fechaAut"));
            index++;
            o.setHoraAut(rs.getTime(alias+".horaAut"));
            index++;
            // The next Join's DAO is taken from the injector and given the same row, the advanced
            // index, the shared iterator and that Join. The last DAO in the chain creates the map,
            // and each level adds its own model after the call returns. For joins a then b, this
            // DAO reads the a columns, and b's DAO reads the b columns, creates the map and adds
            // b, then a is added here.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot continue the chain, so this stops with a
                // RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Compares before with after and, for each column that differs, appends "column = ?, " and the
     * new value. It returns the rendered statement and never executes it.
     */
    private String getShortUpdate(AutorizacionesRendimientos before, AutorizacionesRendimientos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.autorizacionesRendimientos SET ";
        if ( before.getIdAutorizacion() != after.getIdAutorizacion()) {
            temp += "idAutorizacion = ?, ";
            lista.add(after.getIdAutorizacion());
        }
        if ( before.getIdRevision() != after.getIdRevision()) {
            temp += "idRevision = ?, ";
            lista.add(after.getIdRevision());
        }
        // The comparison calls equals on before's value.
        if ( ! before.getIdPersonalAutoriza().equals(after.getIdPersonalAutoriza())) {
            temp += "idPersonalAutoriza = ?, ";
            lista.add(after.getIdPersonalAutoriza());
        }
        // Doubles are compared exactly, so 80.0 against 80.0 adds nothing, while any difference
        // adds the column.
        if ( before.getPorcentajeAutorizado() != after.getPorcentajeAutorizado()) {
            temp += "porcentajeAutorizado = ?, ";
            lista.add(after.getPorcentajeAutorizado());
        }
        // The first test catches a non-null old value that differs from the new one. The else
        // branch catches a null old value with a non-null new one. Two nulls are treated as
        // unchanged.
        if ( before.getFechaAut() != null && ! before.getFechaAut().equals(after.getFechaAut())) {
            temp += "fechaAut = ?, ";
            lista.add(after.getFechaAut());
        } else {
            if (before.getFechaAut() != after.getFechaAut()
                    && (before.getFechaAut() == null || after.getFechaAut() == null)) {
                temp += "fechaAut = ?, ";
                lista.add(after.getFechaAut());
            }
        }
        if ( before.getHoraAut() != null && ! before.getHoraAut().equals(after.getHoraAut())) {
            temp += "horaAut = ?, ";
            lista.add(after.getHoraAut());
        } else {
            if (before.getHoraAut() != after.getHoraAut()
                    && (before.getHoraAut() == null || after.getHoraAut() == null)) {
                temp += "horaAut = ?, ";
                lista.add(after.getHoraAut());
            }
        }
        // If the prefix is unchanged, no column differed, so the result is an empty string.
        if ( ! temp.equals("UPDATE camiones.autorizacionesRendimientos SET ")) {
            // Removes the trailing ", " left by the last column fragment before the WHERE clause
            // is added.
            temp = temp.substring(0, temp.length() - 2);
             // Se agrega la condición por id
            temp += " WHERE idAutorizacion = ?";
            // The key parameter is taken from after, to match the new values listed before it.
            lista.add(after.getIdAutorizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

	/**
	 * @return the IGNORE
	 */
	public boolean isIGNORE() {
		// create reads this twice per call, once to prepare the statement and once to build
		// lastQuery.
		return IGNORE;
	}

	/**
	 * @param IGNORE the IGNORE to set
	 */
	public void setIGNORE(boolean IGNORE) {
		// Changes which insert statement later create calls on this instance use.
		this.IGNORE = IGNORE;
	}
}
