/*
 * Data access object that maps rows of the camiones.tarifa_regreso table to Tarifa_regreso objects
 * and writes them back over plain JDBC. Every public operation opens its own connection through
 * persistencia.connect(server) and closes the result set, statement and connection in a finally
 * block. Before executing, each operation stores a readable copy of its SQL in lastQuery, and it
 * passes that text to LoggerUtils when a SQL error occurs. Errors are never rethrown; they show up
 * as sentinel return values instead. getEntityFromRS and getMapFromRS turn result rows into
 * objects, and the find and findBy methods rely on them.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tarifa_regreso;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so it can be resolved by class through the Guice injector and chained with
 * other DAOs when getMapFromRS builds joined rows.
 */
public class Tarifa_regresoDao implements GenericDao<Tarifa_regreso>{

    /**
     * Source of JDBC connections; each call to connect(server) yields a connection that the
     * calling method closes itself.
     */
    protected Persistencia persistencia;

    /**
     * Name of the connection target, injected from the "Server13" binding and passed unchanged to
     * every persistencia.connect call.
     */
    protected String server;

    /**
     * Holds the SQL text of the most recent operation on this instance. Each method resets it, so
     * concurrent callers sharing one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the constructor starts it as false.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tarifa_regreso";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.tarifa_regreso";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.tarifa_regreso WHERE idTarifaRegreso = ? ";

    /**
     * The leading null lets the database assign idTarifaRegreso. The 15 placeholders follow the
     * table's column order, and create fills them in that same order.
     */
    private static final String INSERT = "INSERT INTO camiones.tarifa_regreso VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.tarifa_regreso VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.tarifa_regreso WHERE idTarifaRegreso = ? ";

    /**
     * Parameters 1 to 15 are the value columns, and parameter 16 is the id in the WHERE clause,
     * which edit binds last.
     */
    private static final String UPDATE = "UPDATE camiones.tarifa_regreso SET administracion = ?, bonoOperador = ?, operador = ?, ingresoSocio = ?, combustibleAnterior = ?, combustibleActual = ?, litros = ?, porcentajeCDP = ?, importeCDP = ?, totalGastos = ?, cuotaXKM = ?, utilidadXKM = ?, kms = ?, casetas = ?, tarifaPropuesta = ? WHERE idTarifaRegreso = ?";


    /**
     * Guice calls this constructor, supplying the connection source and the server name bound as
     * "Server13".
     */
    @Inject
    public Tarifa_regresoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }


    /**
     * Inserts o and returns the generated id. If no generated-key row comes back, it returns the
     * affected-row count instead, and it returns -1 when a SQLException occurs. The id already
     * held by o is ignored.
     */
    @Override
    public long create(Tarifa_regreso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same IGNORE check decides both the statement that is prepared and the text
            // recorded in lastQuery, so the two always match.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setFloat(i++, o.getAdministracion());
            pp.setFloat(i++, o.getBonoOperador());
            pp.setFloat(i++, o.getOperador());
            pp.setFloat(i++, o.getIngresoSocio());
            pp.setFloat(i++, o.getCombustibleAnterior());
            pp.setFloat(i++, o.getCombustibleActual());
            pp.setFloat(i++, o.getLitros());
            pp.setFloat(i++, o.getPorcentajeCDP());
            pp.setFloat(i++, o.getImporteCDP());
            pp.setFloat(i++, o.getTotalGastos());
            pp.setFloat(i++, o.getCuotaXKM());
            pp.setFloat(i++, o.getUtilidadXKM());
            pp.setFloat(i++, o.getKms());
            pp.setFloat(i++, o.getCasetas());
            pp.setFloat(i++, o.getTarifaPropuesta());
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count and is then replaced by the first generated key.
            // For example, an insert that affects 1 row and gets id 42 returns 42.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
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
        return -1L;
    }

    /**
     * Updates the row whose id matches obj. It returns -1 if the row does not exist or a
     * SQLException occurs, and otherwise returns the update count.
     */
    @Override
    public int edit(Tarifa_regreso obj) {
        lastQuery = "";
        // Loads the stored row first, which uses a separate connection. That stored row is needed
        // below to build a lastQuery listing only the changed columns.
        Tarifa_regreso original = find(obj);
        if(original == null)
            return -1;
        Tarifa_regreso o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setFloat(i++, o.getAdministracion());
            pp.setFloat(i++, o.getBonoOperador());
            pp.setFloat(i++, o.getOperador());
            pp.setFloat(i++, o.getIngresoSocio());
            pp.setFloat(i++, o.getCombustibleAnterior());
            pp.setFloat(i++, o.getCombustibleActual());
            pp.setFloat(i++, o.getLitros());
            pp.setFloat(i++, o.getPorcentajeCDP());
            pp.setFloat(i++, o.getImporteCDP());
            pp.setFloat(i++, o.getTotalGastos());
            pp.setFloat(i++, o.getCuotaXKM());
            pp.setFloat(i++, o.getUtilidadXKM());
            pp.setFloat(i++, o.getKms());
            pp.setFloat(i++, o.getCasetas());
            pp.setFloat(i++, o.getTarifaPropuesta());
            pp.setInt(i++, o.getIdTarifaRegreso());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // On success lastQuery is replaced by the shorter UPDATE naming only the fields that
            // differ. If nothing changed, lastQuery becomes the empty string even though the full
            // UPDATE ran.
            if(key >= 0)
                lastQuery = getShortUpdate(original, o);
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
     * Deletes by o's idTarifaRegreso alone and ignores every other field. It returns the
     * affected-row count, which is 0 when no row matched, or -1 on error.
     */
    @Override
    public int remove(Tarifa_regreso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdTarifaRegreso());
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
     * Looks up a row by o's id. It returns null both when no row matches and when a SQLException
     * occurs, and it returns a new object rather than filling in o.
     */
    @Override
    public Tarifa_regreso find(Tarifa_regreso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdTarifaRegreso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
     * Runs the join query rendered by jb, optionally filtered by cb, and returns one ModelMap per
     * row. A null jb yields an empty list, while any exception yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A cb with no bound values has its criteria appended directly with no " WHERE ". Such
            // a cb is expected to carry its own keyword, such as an ORDER BY or its own WHERE
            // clause.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1. They must line up
                    // with the placeholders in cb.getPreparedCriteria().
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++ , value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()  +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is created for every row, because getMapFromRS consumes the
                // joins as it recurses.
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
     * Same criteria handling as the join variant, but over the base SELECT * of this table. It
     * returns a list that may be empty, or null on a SQLException.
     */
    @Override
    public List<Tarifa_regreso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tarifa_regreso o = null;
        List<Tarifa_regreso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++ , value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE  +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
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
     * A null criteria selects the plain FIND_BY_BASE query, so every row of the table is returned.
     */
    @Override
    public List<Tarifa_regreso> findAll() {
        return findBy(null);
    }
    

    /**
     * Runs a count query built from query plus cb, following the same WHERE rules as findBy. It
     * reads the first column of the first row, returns 0 if there is no row, and returns -1 on
     * error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query +" WHERE "+ cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++ , value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query  +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // With no row, rows keeps its initial 0.
            if(rs.next())
                rows = rs.getInt(1);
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only; the two-argument form accepts any query whose first
        // column is a count.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the result follows the server clock rather
     * than the JVM's. It returns null on error and does not touch lastQuery.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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
     * Reads the current row by unqualified column names and does not advance the cursor. It
     * returns null only when rs is null.
     */
    @Override
    public Tarifa_regreso getEntityFromRS(ResultSet rs) throws SQLException {
        Tarifa_regreso o = null;
        if(rs != null) {
            o = new Tarifa_regreso();
            o.setIdTarifaRegreso(rs.getInt("idTarifaRegreso"));
            o.setAdministracion(rs.getFloat("administracion"));
            o.setBonoOperador(rs.getFloat("bonoOperador"));
            o.setOperador(rs.getFloat("operador"));
            o.setIngresoSocio(rs.getFloat("ingresoSocio"));
            o.setCombustibleAnterior(rs.getFloat("combustibleAnterior"));
            o.setCombustibleActual(rs.getFloat("combustibleActual"));
            o.setLitros(rs.getFloat("litros"));
            o.setPorcentajeCDP(rs.getFloat("porcentajeCDP"));
            o.setImporteCDP(rs.getFloat("importeCDP"));
            o.setTotalGastos(rs.getFloat("totalGastos"));
            o.setCuotaXKM(rs.getFloat("cuotaXKM"));
            o.setUtilidadXKM(rs.getFloat("utilidadXKM"));
            o.setKms(rs.getFloat("kms"));
            o.setCasetas(rs.getFloat("casetas"));
            o.setTarifaPropuesta(rs.getFloat("tarifaPropuesta"));
            return o;
        }
        return null;
    }

    /**
     * Builds a ModelMap for the current row by walking the join chain recursively. When actual is
     * null, the first Join from the iterator is taken as this table's own alias, so jb must
     * contain at least one join. Each further Join names a DAO that reads its own alias-qualified
     * columns and continues the chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tarifa_regreso o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tarifa_regreso();
            // Columns are read by alias-qualified names such as "t.kms", so the join SQL must
            // expose them under those labels.
            o.setIdTarifaRegreso(rs.getInt(alias +".idTarifaRegreso"));
            index++;
            o.setAdministracion(rs.getFloat(alias +".administracion"));
            index++;
            o.setBonoOperador(rs.getFloat(alias +".bonoOperador"));
            index++;
            o.setOperador(rs.getFloat(alias +".operador"));
            index++;
            o.setIngresoSocio(rs.getFloat(alias +".ingresoSocio"));
            index++;
            o.setCombustibleAnterior(rs.getFloat(alias +".combustibleAnterior"));
            index++;
            o.setCombustibleActual(rs.getFloat(alias +".combustibleActual"));
            index++;
            o.setLitros(rs.getFloat(alias +".litros"));
            index++;
            o.setPorcentajeCDP(rs.getFloat(alias +".porcentajeCDP"));
            index++;
            o.setImporteCDP(rs.getFloat(alias +".importeCDP"));
            index++;
            o.setTotalGastos(rs.getFloat(alias +".totalGastos"));
            index++;
            o.setCuotaXKM(rs.getFloat(alias +".cuotaXKM"));
            index++;
            o.setUtilidadXKM(rs.getFloat(alias +".utilidadXKM"));
            index++;
            o.setKms(rs.getFloat(alias +".kms"));
            index++;
            o.setCasetas(rs.getFloat(alias +".casetas"));
            index++;
            o.setTarifaPropuesta(rs.getFloat(alias +".tarifaPropuesta"));
            index++;
            // The next Join in the shared iterator belongs to the next table. Its DAO is resolved
            // through the injector and handed the same iterator, so each DAO consumes exactly one
            // join.
            if(join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be resolved through the injector, so the chain
                // stops with an exception here.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map. Each level then adds its model
                // on the way back, so the map holds one entry per alias.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are stored under their alias, so two joins that share an alias would collide
            // in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the fields whose values differ between before and
     * after, using plain != comparisons. For example, if only kms changed from 100 to 120 for id
     * 7, the template becomes "UPDATE camiones.tarifa_regreso SET kms = ? WHERE idTarifaRegreso =
     * ?" with values [120.0, 7] filled in by DBUtils.
     */
    private String getShortUpdate(Tarifa_regreso before, Tarifa_regreso after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.tarifa_regreso SET ";
        if(before.getIdTarifaRegreso() != after.getIdTarifaRegreso()) {
            temp += "idTarifaRegreso = ?, ";
            lista.add(after.getIdTarifaRegreso());
        }
        if(before.getAdministracion() != after.getAdministracion()) {
            temp += "administracion = ?, ";
            lista.add(after.getAdministracion());
        }
        if(before.getBonoOperador() != after.getBonoOperador()) {
            temp += "bonoOperador = ?, ";
            lista.add(after.getBonoOperador());
        }
        if(before.getOperador() != after.getOperador()) {
            temp += "operador = ?, ";
            lista.add(after.getOperador());
        }
        if(before.getIngresoSocio() != after.getIngresoSocio()) {
            temp += "ingresoSocio = ?, ";
            lista.add(after.getIngresoSocio());
        }
        if(before.getCombustibleAnterior() != after.getCombustibleAnterior()) {
            temp += "combustibleAnterior = ?, ";
            lista.add(after.getCombustibleAnterior());
        }
        if(before.getCombustibleActual() != after.getCombustibleActual()) {
            temp += "combustibleActual = ?, ";
            lista.add(after.getCombustibleActual());
        }
        if(before.getLitros() != after.getLitros()) {
            temp += "litros = ?, ";
            lista.add(after.getLitros());
        }
        if(before.getPorcentajeCDP() != after.getPorcentajeCDP()) {
            temp += "porcentajeCDP = ?, ";
            lista.add(after.getPorcentajeCDP());
        }
        if(before.getImporteCDP() != after.getImporteCDP()) {
            temp += "importeCDP = ?, ";
            lista.add(after.getImporteCDP());
        }
        if(before.getTotalGastos() != after.getTotalGastos()) {
            temp += "totalGastos = ?, ";
            lista.add(after.getTotalGastos());
        }
        if(before.getCuotaXKM() != after.getCuotaXKM()) {
            temp += "cuotaXKM = ?, ";
            lista.add(after.getCuotaXKM());
        }
        if(before.getUtilidadXKM() != after.getUtilidadXKM()) {
            temp += "utilidadXKM = ?, ";
            lista.add(after.getUtilidadXKM());
        }
        if(before.getKms() != after.getKms()) {
            temp += "kms = ?, ";
            lista.add(after.getKms());
        }
        if(before.getCasetas() != after.getCasetas()) {
            temp += "casetas = ?, ";
            lista.add(after.getCasetas());
        }
        if(before.getTarifaPropuesta() != after.getTarifaPropuesta()) {
            temp += "tarifaPropuesta = ?, ";
            lista.add(after.getTarifaPropuesta());
        }
        // If no field differed, the prefix is unchanged and the method returns an empty string.
        if(!temp.equals("UPDATE camiones.tarifa_regreso SET ")) {
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idTarifaRegreso = ?";
            lista.add(after.getIdTarifaRegreso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    /**
     * Reports whether create will currently use INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only calls to create that come after it on this instance; edit and the other
     * operations do not read the flag.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
