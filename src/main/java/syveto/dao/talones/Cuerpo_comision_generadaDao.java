/*
 * Reads and writes rows of talones.cuerpo_comision_generada, each identified by the four columns
 * idcomision_sucursales, idoficina, idpuesto and idpersonal. Each database method gets a fresh
 * connection from Persistencia for the injected server string, binds parameters by position, and
 * closes the statement, result set and connection in a finally block. Most methods first reset
 * lastQuery and then store the rendered SQL in it before running, so a failure log shows the
 * statement that failed. SQL errors are logged and returned as -1 or null rather than thrown. edit
 * calls find before updating, and the join-aware findBy hands each row to getMapFromRS, which can
 * pass the same row on to other DAOs resolved through the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpo_comision_generada;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for Cuerpo_comision_generada rows. Instances hold no JDBC resources
 * between calls; only lastQuery carries state from one call to the next.
 */
public class Cuerpo_comision_generadaDao implements GenericDao<Cuerpo_comision_generada> {

    /**
     * Source of connections; connect(server) is called once per database operation, and the
     * connection is closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Passed unchanged to persistencia.connect on every call, so it picks which database this DAO
     * talks to.
     */
    protected String server;
    
    /**
     * Overwritten by almost every call, so it reflects only the latest operation on this instance;
     * after a successful edit it holds the shortened diff UPDATE instead of the full statement.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpo_comision_generada";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpo_comision_generada";
    private static final String FIND_BY_ID = "SELECT * FROM talones.cuerpo_comision_generada WHERE idcomision_sucursales = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? ";
    /**
     * No column list is given, so the 14 placeholders must follow the table's column order; create
     * binds them in that order.
     */
    private static final String INSERT = "INSERT INTO talones.cuerpo_comision_generada VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cuerpo_comision_generada WHERE idcomision_sucursales = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? ";
    /**
     * The ten SET values come first and the four key columns last; edit binds parameters in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.cuerpo_comision_generada SET porcentaje = ?, n_talones = ?, importeseguro = ?, dolar = ?, comision_favor = ?, comision_contra = ?, diferencia_actual = ?, es_jefe = ?, suc_age = ?, comision_adicional = ? WHERE idcomision_sucursales = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ?";

    @Inject
    public Cuerpo_comision_generadaDao(Persistencia persistencia, @Named("Server23") String server) {
        
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Binds all 14 fields positionally and returns the affected-row count from executeUpdate
     * (normally 1), not a generated key; returns -1 on SQLException.
     */
    @Override
    public long create(Cuerpo_comision_generada o) {
        
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdcomision_sucursales());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setInt(i++, o.getN_talones());
            pp.setDouble(i++, o.getImporteseguro());
            pp.setDouble(i++, o.getDolar());
            pp.setDouble(i++, o.getComision_favor());
            pp.setDouble(i++, o.getComision_contra());
            pp.setDouble(i++, o.getDiferencia_actual());
            pp.setInt(i++, o.getEs_jefe());
            pp.setInt(i++, o.getSuc_age());
            pp.setDouble(i++, o.getComision_adicional());
            
            // Rendered before executeUpdate so that the catch block logs the full INSERT with its
            // values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row first through find, which opens and closes its own connection. If no
     * row matches the key, or find fails, the method returns -1 without running any UPDATE.
     */
    @Override
    public int edit(Cuerpo_comision_generada obj) {
        
        this.lastQuery = "";
        
        // find resets lastQuery itself, and the saved row is later compared field by field with
        // obj to build the logged diff.
        Cuerpo_comision_generada original = find(obj);
        
        if (original != null) {
            
            Cuerpo_comision_generada o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                // Binding order must follow UPDATE: ten data columns, then idcomision_sucursales,
                // idoficina, idpuesto and idpersonal for the WHERE clause.
                pp.setDouble(i++, o.getPorcentaje());
                pp.setInt(i++, o.getN_talones());
                pp.setDouble(i++, o.getImporteseguro());
                pp.setDouble(i++, o.getDolar());
                pp.setDouble(i++, o.getComision_favor());
                pp.setDouble(i++, o.getComision_contra());
                pp.setDouble(i++, o.getDiferencia_actual());
                pp.setInt(i++, o.getEs_jefe());
                pp.setInt(i++, o.getSuc_age());
                pp.setDouble(i++, o.getComision_adicional());
                pp.setInt(i++, o.getIdcomision_sucursales());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpuesto());
                pp.setInt(i++, o.getIdpersonal());
                
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();               

                // executeUpdate returns a row count of zero or more, so on success lastQuery is
                // replaced by the diff statement; it becomes an empty string when no field
                // differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by the four key fields only and returns the number of rows removed, so 0 means no
     * row matched; -1 on SQLException.
     */
    @Override
    public int remove(Cuerpo_comision_generada o) {
        
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdcomision_sucursales());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getIdpersonal());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the four key getters of o are read. The parameter is reassigned to a new entity built
     * from the first matching row, so the caller's object is not modified. Returns null when
     * nothing matches or on error.
     */
    @Override
    public Cuerpo_comision_generada find(Cuerpo_comision_generada o) {
        
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdcomision_sucursales());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getIdpersonal());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            // The key is expected to identify a single row; any rows after the first are ignored.
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);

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
     * A null JoinBuilder returns an empty list without touching the database. On any exception the
     * result is null instead, so callers must handle both outcomes.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        
        this.lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {           

            // " WHERE " is added only when the criteria carry bound values. For example values [5]
            // with criteria "a.idpuesto = ?" gives jb + " WHERE a.idpuesto = ?", while criteria
            // with no values are appended as they are.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts with a fresh iterator over the join list and a null current
                // join, so this DAO takes its alias from the first join, and column index counting
                // starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Same WHERE and binding rules as the join variant, run against the plain table. A null cb
     * selects every row; an SQL error returns null, not an empty list.
     */
    @Override
    public List<Cuerpo_comision_generada> findBy(CriteriaBuilder cb) {
        
        this.lastQuery = "";
        
        Cuerpo_comision_generada o = null;
        List<Cuerpo_comision_generada> list = new ArrayList<>();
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
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                o = getEntityFromRS(rs);

                // getEntityFromRS never returns null for a non-null result set, so every fetched
                // row is added.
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
     * Passing null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
     */
    @Override
    public List<Cuerpo_comision_generada> findAll() {
        return findBy(null);
    }

    /**
     * The caller supplies the base query, and the count is read from column 1 of the first row.
     * The result is 0 if no row comes back and -1 on SQLException, so -1 cannot be a real count.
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
                // The WHERE rule matches findBy: " WHERE " is inserted only when bound values
                // exist, otherwise the criteria text is appended directly.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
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
     * Counts rows of this table using GET_COUNT as the base for the criteria.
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
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server and not
     * the JVM clock. lastQuery is left unchanged. Returns null on error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            Date o = rs.getTimestamp(1);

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
     * Reads the row the cursor is already on, by column name, and never moves the cursor, so the
     * caller must call next() first. Under JDBC rules, SQL NULL in numeric columns comes back as 0
     * from getInt and getDouble. A null result set gives null.
     */
    @Override
    public Cuerpo_comision_generada getEntityFromRS(ResultSet rs) throws SQLException {

        Cuerpo_comision_generada o = null;

        if (rs != null) {
            o = new Cuerpo_comision_generada();
            
            o.setIdcomision_sucursales(rs.getInt("idcomision_sucursales")); //1
            o.setIdoficina(rs.getString("idoficina")); //2
            o.setIdpuesto(rs.getInt("idpuesto")); //3
            o.setIdpersonal(rs.getInt("idpersonal")); //4
            o.setPorcentaje(rs.getDouble("porcentaje")); //5
            o.setN_talones(rs.getInt("n_talones")); //6
            o.setImporteseguro(rs.getDouble("importeseguro")); //7
            o.setDolar(rs.getDouble("dolar")); //8
            o.setComision_favor(rs.getDouble("comision_favor")); //9
            o.setComision_contra(rs.getDouble("comision_contra")); //10
            o.setDiferencia_actual(rs.getDouble("diferencia_actual")); //11
            o.setEs_jefe(rs.getInt("es_jefe")); //12
            o.setSuc_age(rs.getInt("suc_age")); //13
            o.setComision_adicional(rs.getDouble("comision_adicional")); //14
            
            return o;
        }

        return null;
    }

    /**
     * Builds one model from the current row using alias-qualified column labels, then passes the
     * same row and iterator on to the next join's DAO. The maps fill from the last join back to
     * the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        
        Cuerpo_comision_generada o = null;
        
        if (rs != null && join != null) {

            String alias = null;

            // A non-null actual means a previous DAO already took this join from the iterator, so
            // its alias is used directly without advancing.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Cuerpo_comision_generada();
            
            o.setIdcomision_sucursales(rs.getInt(alias + ".idcomision_sucursales")); //1
            // index grows by one per column read, 14 in all. Starting from 1 the next DAO receives
            // 15, even though columns here are read by label.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina")); //2
            index++;
            o.setIdpuesto(rs.getInt(alias + ".idpuesto")); //3
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); //4
            index++;
            o.setPorcentaje(rs.getDouble(alias + ".porcentaje")); //5
            index++;
            o.setN_talones(rs.getInt(alias + ".n_talones")); //6
            index++;
            o.setImporteseguro(rs.getDouble(alias + ".importeseguro")); //7
            index++;
            o.setDolar(rs.getDouble(alias + ".dolar")); //8
            index++;
            o.setComision_favor(rs.getDouble(alias + ".comision_favor")); //9
            index++;
            o.setComision_contra(rs.getDouble(alias + ".comision_contra")); //10
            index++;
            o.setDiferencia_actual(rs.getDouble(alias + ".diferencia_actual")); //11
            index++;
            o.setEs_jefe(rs.getInt(alias + ".es_jefe")); //12
            index++;
            o.setSuc_age(rs.getInt(alias + ".suc_age")); //13
            index++;
            o.setComision_adicional(rs.getDouble(alias + ".comision_adicional")); //14
            index++;
            
            // Example: joins [a, b]. This DAO reads the a.* columns, takes b from the iterator and
            // calls b's DAO. That DAO finds no more joins, creates an empty map and adds its model
            // under b, and then this DAO adds its model under a, giving {a, b}.
            if (join.hasNext()) {
                Join j = join.next();

                // A join with no DAO class cannot continue the chain, so this stops the whole row
                // read with a RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO is resolved through the injector from the class stored on the join, so
                // it gets the same constructor injection as this one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }
    
    // Builds an UPDATE listing only the columns whose values changed
    private String getShortUpdate(Cuerpo_comision_generada before, Cuerpo_comision_generada after) throws SQLException {
        
        // Only used to produce the string stored in lastQuery; the statement built here is never
        // executed.
        ArrayList<Object> lista = new ArrayList<>();
        String base = "UPDATE talones.cuerpo_comision_generada SET ";
        String temp = base;
        
        // Each differing field appends "column = ?, " and the new value from after, so
        // placeholders and values stay in the same order.
        if (before.getIdcomision_sucursales() != after.getIdcomision_sucursales()) {
            temp = temp + "idcomision_sucursales = ?, ";
            lista.add(after.getIdcomision_sucursales());
        }
        
        // Compared with equals because idoficina is a String; before.getIdoficina() must not be
        // null or this throws.
        if (before.getIdoficina().equals(after.getIdoficina()) == false) {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        
        if (before.getIdpuesto() != after.getIdpuesto()) {
            temp = temp + "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // Doubles are compared with !=, so they count as changed only when the values are not
        // exactly equal.
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp = temp + "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        
        if (before.getN_talones() != after.getN_talones()) {
            temp = temp + "n_talones = ?, ";
            lista.add(after.getN_talones());
        }
        
        if (before.getImporteseguro() != after.getImporteseguro()) {
            temp = temp + "importeseguro = ?, ";
            lista.add(after.getImporteseguro());
        }
        
        if (before.getDolar() != after.getDolar()) {
            temp = temp + "dolar = ?, ";
            lista.add(after.getDolar());
        }
        
        if (before.getComision_favor() != after.getComision_favor()) {
            temp = temp + "comision_favor = ?, ";
            lista.add(after.getComision_favor());
        }
        
        if (before.getComision_contra() != after.getComision_contra()) {
            temp = temp + "comision_contra = ?, ";
            lista.add(after.getComision_contra());
        }
        
        if (before.getDiferencia_actual() != after.getDiferencia_actual()) {
            temp = temp + "diferencia_actual = ?, ";
            lista.add(after.getDiferencia_actual());
        }
        
        if (before.getEs_jefe() != after.getEs_jefe()) {
            temp = temp + "es_jefe = ?, ";
            lista.add(after.getEs_jefe());
        }
        
        if (before.getSuc_age() != after.getSuc_age()) {
            temp = temp + "suc_age = ?, ";
            lista.add(after.getSuc_age());
        }
        
        if (before.getComision_adicional() != after.getComision_adicional()) {
            temp = temp + "comision_adicional = ?, ";
            lista.add(after.getComision_adicional());
        }
        
        // If no field differs, no column was appended and an empty string is returned.
        if (temp.equals(base)) {
            return "";
        }
        
        // Drops the trailing ", " left by the last appended column. For example "SET porcentaje =
        // ?, dolar = ?, " becomes "SET porcentaje = ?, dolar = ?".
        temp = temp.substring(0, temp.length() - 2);
        temp = temp + " WHERE idcomision_sucursales = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ?";
        
        // The key values are taken from after and added last to match the WHERE placeholders. If
        // porcentaje and dolar changed, the list ends up with six values.
        lista.add(after.getIdcomision_sucursales());
        lista.add(after.getIdoficina());
        lista.add(after.getIdpuesto());
        lista.add(after.getIdpersonal());
        
        // DBUtils fills in the placeholders with the collected values to produce readable SQL text
        // for logging.
        return (DBUtils.getQueryFromprepareStatement(temp, lista));
    }
}
