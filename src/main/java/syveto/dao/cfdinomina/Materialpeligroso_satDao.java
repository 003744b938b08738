/*
 * Provides JDBC create, read, update, delete, criteria search, counting and join mapping for the
 * cfdinomina.materialpeligroso_sat table. Each public query method opens its own connection
 * through persistencia with the injected server name and runs one prepared statement. It stores a
 * rendered copy of the SQL in lastQuery and closes the result set, statement and connection in its
 * finally block. SQL errors are logged through LoggerUtils and returned as -1 or null rather than
 * thrown. edit calls find first to load the stored row, and after updating it replaces lastQuery
 * with getShortUpdate's changed-columns statement. getMapFromRS walks a join iterator and hands
 * each next join to that join's DAO, so one result row becomes a ModelMap keyed by alias.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Materialpeligroso_sat;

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

/**
 * Holds mutable per-instance state (lastQuery and IGNORE), so a shared instance's lastQuery only
 * describes whichever call ran last on it.
 */
public class Materialpeligroso_satDao implements GenericDao<Materialpeligroso_sat>{
    
    /**
     * Source of connections; every method calls connect(server) itself and closes what it gets
     * back in its own finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each query method except getCurrentDate, then filled before
     * execution so a failure log carries the statement with its parameter values.
     */
    protected String lastQuery = "";
    
    /**
     * Chooses between the INSERT and INSERT IGNORE statements in create; false after construction
     * until setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * Guice constructor; the server name comes from the binding named "Server13" and is passed to
     * every connect call.
     */
    @Inject
    public Materialpeligroso_satDao(Persistencia persistencia,
        @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    /**
     * Empty when the last call failed before its statement was rendered; after a successful edit
     * it holds the changed-columns form, not the full UPDATE.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /*---------- Querys para CRUD ----------*/
    
    private static final String GET_COUNT = 
            "" + "SELECT COUNT(*) FROM cfdinomina.materialpeligroso_sat";
    
    /**
     * Base for findBy(cb); criteria text is appended to it, either after " WHERE " or directly.
     */
    private static final String FIND_BY_BASE = 
            "" + "SELECT * FROM cfdinomina.materialpeligroso_sat";
    
    private static final String FIND_BY_ID =
            "" + "SELECT * " +
            "FROM cfdinomina.materialpeligroso_sat " +
            "WHERE idmaterialpeligroso = ? ";
    
    /**
     * Positional VALUES list: the leading null fills the id column and the nine placeholders must
     * be bound in the same order the table declares its columns, as create does.
     */
    private static final String INSERT = 
            "" + "INSERT INTO cfdinomina.materialpeligroso_sat VALUES "
            + "(null,?,?,?,?,?,?,?,?,?)";

    private static final String INSERT_IGNORE =
            "" + "INSERT IGNORE INTO cfdinomina.materialpeligroso_sat VALUES "
            + "(null,?,?,?,?,?,?,?,?,?)";
    
    /**
     * Removes by primary key only; remove binds just the id.
     */
    private static final String DELETE =
            "" + "DELETE FROM cfdinomina.materialpeligroso_sat " +
            "WHERE idmaterialpeligroso = ? ";
    
    /**
     * Sets all nine non-key columns; edit binds them in this order and binds the id tenth for the
     * WHERE.
     */
    private static final String UPDATE =
            "" + "UPDATE cfdinomina.materialpeligroso_sat "
            + "SET clavematerialpeligroso = ?, descripcion = ?, inicio_vigencia"
            + " = ?, fin_vigencia = ?, version_reg = ?, revision = ?, "
            + "idpersonal = ?, fechamod = ?, horamod = ? "
            + "WHERE idmaterialpeligroso = ?";
    
    /**
     * Returns the generated key when the driver reports one, otherwise the executeUpdate row
     * count, and -1 on SQLException; e.g. one inserted row with key 42 returns 42, and with no key
     * row it returns 1.
     */
    @Override
    public long create(Materialpeligroso_sat o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Crear la consulta
            if(this.isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            
            // JDBC parameters are 1-based; i++ advances through the nine placeholders in statement
            // order, so reordering these lines changes which column gets which value.
            int i = 1;
            pp.setString(i++,o.getClavematerialpeligroso());//VARCHAR
            pp.setString(i++,o.getDescripcion());//TEXT
            // java.util.Date values are converted to java.sql.Date through getTime(); a null date
            // is bound as null instead of failing.
            pp.setDate(i++,o.getInicio_vigencia() != null ? new java.sql.Date(o.getInicio_vigencia().getTime()) : null);//DATE
            pp.setDate(i++,o.getFin_vigencia() != null ? new java.sql.Date(o.getFin_vigencia().getTime()) : null);//DATE
            pp.setString(i++,o.getVersion_reg());//VARCHAR
            pp.setString(i++,o.getRevision());//VARCHAR
            pp.setInt(i++,o.getIdpersonal());//INT
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);//DATE
            // The time field becomes java.sql.Time the same way, keeping only what the TIME column
            // stores.
            pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);//TIME
            
            // Ejecutar la consulta
            if(this.isIGNORE()){
                // Rendered before execution so the catch block can log the exact statement that
                // failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the affected row count until a generated key replaces it below.
            long key = ps.executeUpdate();
            
            // Consultar ID Insertado
            rs = ps.getGeneratedKeys();
            // Only the first column of the first generated-key row is read, because the statement
            // inserts a single row.
            if (rs.next()) {
                key = rs.getLong(1);
            } // rs.next()
            
            // Regresar la llave primaria insertada
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure to callers, since the exception is not rethrown.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row through find first; if no row matches the id, or find fails, no update
     * runs and -1 is returned. Otherwise the result is the affected row count, or -1 on
     * SQLException.
     */
    @Override
    public int edit(Materialpeligroso_sat obj) {
        lastQuery = "";
        // find replaces lastQuery with its SELECT; the lines below overwrite it again with the
        // UPDATE text.
        Materialpeligroso_sat original = find(obj);
        if (original != null) {
            Materialpeligroso_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Crear la consulta
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
                pp.setString(i++,o.getClavematerialpeligroso());//VARCHAR
                pp.setString(i++,o.getDescripcion());//TEXT
                pp.setDate(i++,o.getInicio_vigencia() != null ? new java.sql.Date(o.getInicio_vigencia().getTime()) : null);//DATE
                pp.setDate(i++,o.getFin_vigencia() != null ? new java.sql.Date(o.getFin_vigencia().getTime()) : null);//DATE
                pp.setString(i++,o.getVersion_reg());//VARCHAR
                pp.setString(i++,o.getRevision());//VARCHAR
                pp.setInt(i++,o.getIdpersonal());//INT
                pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);//DATE
                pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);//TIME
                // The id is bound last because it fills the WHERE placeholder that follows the
                // nine SET placeholders.
                pp.setInt(i++,o.getIdmaterialpeligroso());
                
                // Ejecutar la consulta
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After execution the full text is swapped for the diff against the row loaded
                    // by find, or "" when no column differs.
                    lastQuery = getShortUpdate(original, o);
                } // key >= 0
                
                // Regresar el numero de registros afectados
                return key;
                
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                        ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } // original != null
        return -1;
    }

    /**
     * Only the id of o is used; returns the affected row count (0 when nothing matched) or -1 on
     * SQLException.
     */
    @Override
    public int remove(Materialpeligroso_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Crear la consulta
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++,o.getIdmaterialpeligroso());
            
            // Ejecutar la consulta
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            // Regresar el numero de registros afectados
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the id of o and returns a new object built from the row, not the argument; null
     * covers both "no such row" and a SQLException, so callers cannot tell them apart.
     */
    @Override
    public Materialpeligroso_sat find(Materialpeligroso_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Crear la consulta
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++,o.getIdmaterialpeligroso());
            
            // Ejecutar la consulta
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result means no row has this id.
            if (!rs.next()) {
                return null;
            }
            
            // Regresar el objeto encontrado
            o = getEntityFromRS(rs);
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb with optional criteria and turns every row into a
     * ModelMap through getMapFromRS; a null jb yields an empty list, and any exception, including
     * the one getMapFromRS raises for a join without a DAO, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // Three forms: no criteria runs the join text alone; criteria with values adds "
                // WHERE " before the prepared criteria; criteria with an empty or null values list
                // appends the criteria text directly with no WHERE.
                if (cb == null) {
                    // Crear la consulta
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // Crear la consulta
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    // Crear la consulta
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                
                // Preparar los parametros
                int i = 1;
                // Values are bound in list order to placeholders 1..n, so the criteria text must
                // contain exactly one placeholder per value, in the same order.
                if(cb != null){
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    } // cb.getValuesList() != null
                } else {
                    lastQuery = jb.toString();
                }
                
                // Ejecutar la consulta
                rs = ps.executeQuery();
                while (rs.next()) {
                    // A fresh iterator per row restarts the chain at the first join, whose alias
                    // names the main table; index starts at 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    } // mm != null
                } // rs.next()
                // An empty list means the query ran and matched nothing, unlike null, which means
                // it failed.
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                        ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three-way query building as the join variant, over FIND_BY_BASE; each row is mapped by
     * getEntityFromRS using unqualified column names.
     */
    @Override
    public List<Materialpeligroso_sat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Materialpeligroso_sat o = null;
        List<Materialpeligroso_sat> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    // Crear la consulta
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // Crear la consulta
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    // Crear la consulta
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                
                // Preparar los parametros
                int i = 1;
                if(cb != null){
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                    } else {
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    } // cb.getValuesList() != null
                } else {
                    lastQuery = FIND_BY_BASE;
                }
                
                // Ejecutar la consulta
                rs = ps.executeQuery();
                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    } // o != null
                } // rs.next()
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                        ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria selects the plain FIND_BY_BASE query with no WHERE clause, so every row is
     * loaded.
     */
    @Override
    public List<Materialpeligroso_sat> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT COUNT statement; the result is the first column of the first row, 0
     * when no row comes back, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    // Crear la consulta
                    ps = conn.prepareStatement(query);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // Crear la consulta
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    // Crear la consulta
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                
                // Preparar los parametros
                int i = 1;
                if(cb != null){
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                    } else {
                        lastQuery = query + cb.getPreparedCriteria();
                    } // cb.getValuesList() != null
                } else {
                    lastQuery = query;
                }
                
                // Ejecutar la consulta
                rs = ps.executeQuery();
                // A COUNT query returns one row, so only the first row is read.
                if (rs.next()) { // Posicionar al primer registro
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                        ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the rows of this table matching cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row in the table, because null criteria leaves GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database server for its current timestamp, so the value follows the server's clock
     * rather than the JVM's; it does not touch lastQuery and returns null on an empty result or an
     * error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Inicializando
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Creando la consulta
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            // Ejecutando la consulta
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            
            // Regresa la fecha
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, "SELECT CURRENT_TIMESTAMP", 
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /*---------- Mapeos de los objetos ----------*/

    @Override
    public Materialpeligroso_sat getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is already on, by unqualified column labels; callers must call
        // next() first. A null rs gives null, and getInt gives 0 for SQL NULL integers.
        Materialpeligroso_sat o = null;
        if (rs != null) {
            o = new Materialpeligroso_sat();
            o.setIdmaterialpeligroso(rs.getInt("idmaterialpeligroso"));
            o.setClavematerialpeligroso(rs.getString("clavematerialpeligroso"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setInicio_vigencia(rs.getDate("inicio_vigencia"));
            o.setFin_vigencia(rs.getDate("fin_vigencia"));
            o.setVersion_reg(rs.getString("version_reg"));
            o.setRevision(rs.getString("revision"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Maps this table's columns from the current row and then recurses through the remaining
     * joins; the last DAO in the chain creates the ModelMap, and each level adds its object under
     * its alias while the recursion unwinds.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
        throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Materialpeligroso_sat o = null;
        // With a null rs or iterator nothing is built and null is returned, which the join findBy
        // skips.
        if (rs != null && join != null) {
            // Obtenemos el alias
            String alias = null;
            // A caller DAO passes the join it consumed as actual; at the top of the chain, the
            // first join on the iterator supplies the main table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                // Cuando se especifica el objeto principal en un join
                Join j = join.next();
                alias = j.getAlias();
            }

            // Rellenando el objeto principal
            o = new Materialpeligroso_sat();
            // Columns are read by alias-qualified labels; index only counts the ten columns read
            // here, so a call with index 1 passes 11 to the next DAO.
            o.setIdmaterialpeligroso(rs.getInt(alias + ".idmaterialpeligroso"));
            index++;
            o.setClavematerialpeligroso(rs.getString(alias + ".clavematerialpeligroso"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setInicio_vigencia(rs.getDate(alias + ".inicio_vigencia"));
            index++;
            o.setFin_vigencia(rs.getDate(alias + ".fin_vigencia"));
            index++;
            o.setVersion_reg(rs.getString(alias + ".version_reg"));
            index++;
            o.setRevision(rs.getString(alias + ".revision"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            // Continuacion del join
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject()
                            .getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the mapping, because there is no way to map
                    // its columns.
                    throw new RuntimeException("Clase dao no puede ser nula al "
                            + "armar un join, verificar JoinBuilder.");
                }
            } else {
                // End of the chain: an empty map is created here, and every level above adds its
                // object into it.
                mc = new ModelMap(new HashMap<>());
            }

            // Pasando el objeto hasta llegar al principal
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after, each
     * with after's value, and renders it with its parameters; returns "" when nothing differs.
     * E.g. when only descripcion changed it renders UPDATE ... SET descripcion = ? WHERE
     * idmaterialpeligroso = ? with values [new descripcion, id].
     */
    private String getShortUpdate(Materialpeligroso_sat before,
            Materialpeligroso_sat after) throws SQLException {
        // Array con la lista del ordenamiento de las condiciones
        ArrayList<Object> lista = new ArrayList<>();

        // Variable para almacenar la consulta
        String temp = "UPDATE cfdinomina.materialpeligroso_sat SET ";

        // Validar los Integer
        if (before.getIdmaterialpeligroso() != after.getIdmaterialpeligroso()) {
            temp += "idmaterialpeligroso = ?, ";
            lista.add(after.getIdmaterialpeligroso());
        }

        // Validar los String
        if (!before.getClavematerialpeligroso().equals(after.getClavematerialpeligroso())) {
            temp += "clavematerialpeligroso = ?, ";
            lista.add(after.getClavematerialpeligroso());
        }

        // Validar los String
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        // Validar los Date
        if (before.getInicio_vigencia() != null && !before.getInicio_vigencia().equals(after.getInicio_vigencia())) {
            temp += "inicio_vigencia = ?, ";
            lista.add(after.getInicio_vigencia());
        } else if (before.getInicio_vigencia() != after.getInicio_vigencia()
                && (before.getInicio_vigencia() == null || after.getInicio_vigencia() == null)) {
            temp += "inicio_vigencia = ?, ";
            lista.add(after.getInicio_vigencia());
        }

        // Validar los Date
        if (before.getFin_vigencia() != null && !before.getFin_vigencia().equals(after.getFin_vigencia())) {
            temp += "fin_vigencia = ?, ";
            lista.add(after.getFin_vigencia());
        } else if (before.getFin_vigencia() != after.getFin_vigencia()
                && (before.getFin_vigencia() == null || after.getFin_vigencia() == null)) {
            temp += "fin_vigencia = ?, ";
            lista.add(after.getFin_vigencia());
        }

        // Validar los String
        if (!before.getVersion_reg().equals(after.getVersion_reg())) {
            temp += "version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }

        // Validar los String
        if (!before.getRevision().equals(after.getRevision())) {
            temp += "revision = ?, ";
            lista.add(after.getRevision());
        }

        // Validar los Integer
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Validar los Date
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Validar los Time
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        //Validar si se realizo el temp
        if (!temp.equals("UPDATE cfdinomina.materialpeligroso_sat SET ")) {
            // Crear la consulta
            temp = temp.substring(0, temp.length() - 2); // Eliminar la ultima coma ", "
            // The WHERE placeholder is bound to after's id, added last so it follows every SET
            // value in lista.
            temp += " WHERE idmaterialpeligroso = ?";

            // Agregar los elementos as parametros
            lista.add(after.getIdmaterialpeligroso());

            // Obtener la sentencia
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // Regresar la respuesta
            return "";
        }
    }

    /**
     * Read by create both to pick the statement and to render lastQuery, so both follow the same
     * flag.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance; edit and the other methods ignore the
     * flag.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
    
}
