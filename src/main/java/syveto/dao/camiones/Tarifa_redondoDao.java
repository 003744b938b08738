/*
 * Maps rows of the camiones.tarifa_redondo table to Tarifa_redondo objects and back, through JDBC
 * prepared statements. Each public method opens its own connection from persistencia, binds
 * parameters through PreparedParams or setObject, saves the rendered SQL text in lastQuery, runs
 * the statement and closes the result set, statement and connection in its finally block. SQL
 * failures are logged with that saved text and turned into -1 or null, so callers check return
 * values rather than catching exceptions. edit reads the stored row with find before updating, so
 * that lastQuery can hold only the changed columns. findBy with a JoinBuilder hands each row down
 * a chain of DAOs through getMapFromRS, and each DAO adds its own model to one shared ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tarifa_redondo;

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
 * Every method uses the one server name given at construction. The IGNORE flag set on the instance
 * stays in force for each later create call until it is changed again.
 */
public class Tarifa_redondoDao implements GenericDao<Tarifa_redondo> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent statement, with its parameter values rendered in. Each
     * method clears it to empty first, so after a failure it shows how far that call got.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; no other method reads it.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tarifa_redondo";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.tarifa_redondo";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.tarifa_redondo WHERE idTarifaRedondo = ? ";

    /**
     * No column list is given, so the fifteen placeholders must follow the table's column order
     * exactly, and create binds them in that order. The leading null leaves the key to the
     * database, and create reads the generated key back.
     */
    private static final String INSERT = "INSERT INTO camiones.tarifa_redondo VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.tarifa_redondo VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.tarifa_redondo WHERE idTarifaRedondo = ? ";

    /**
     * Fifteen value placeholders followed by the key. edit binds them in this order, so the SET
     * list and the setter calls must change together.
     */
    private static final String UPDATE = "UPDATE camiones.tarifa_redondo SET administracion = ?, bonoOperador = ?, operador = ?, ingresoSocio = ?, combustibleAnterior = ?, combustibleActual = ?, litros = ?, porcentajeCDP = ?, importeCDP = ?, totalGastos = ?, cuotaXKM = ?, utilidadXKM = ?, kms = ?, casetas = ?, tarifaPropuesta = ? WHERE idTarifaRedondo = ?";

    /**
     * The connection source and server name come from the injector; the server name is bound by
     * name, so a binding with that exact name must exist.
     */
    @Inject
    public Tarifa_redondoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;

    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated idTarifaRedondo when the driver reports one. If no key comes back it
     * returns the update count, and it returns -1 on SQLException. For example, inserting one row
     * that gets key 42 returns 42, while a row with no reported key returns 1.
     */
    @Override
    public long create(Tarifa_redondo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            // The same flag is checked again below to pick the matching text for lastQuery, so the
            // SQL that was run and the SQL that is logged stay in step.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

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

            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // Starts as the affected-row count, which is the fallback result when getGeneratedKeys
            // yields no row. With INSERT IGNORE a skipped row gives 0 here.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Returns -1 without touching the table when no row with this id exists, because find returns
     * null. Otherwise it writes all fifteen value columns, not only the changed ones, and returns
     * the number of rows updated.
     */
    @Override
    public int edit(Tarifa_redondo obj) {
        lastQuery = "";
        // Reads the stored row before writing, because getShortUpdate needs the old values to tell
        // which columns differ. This costs a second connection before the update runs.
        Tarifa_redondo original = find(obj);

        if (original != null) {
            Tarifa_redondo o = obj;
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

                // The key is bound last to fill the WHERE placeholder; it is not one of the SET
                // columns.
                pp.setInt(i++, o.getIdTarifaRedondo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by the shorter statement that
                // lists only changed columns. If nothing differed it becomes an empty string.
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
     * Reads only the id from the argument. It returns the number of rows deleted, which is 0 when
     * no row has that id, or -1 on error.
     */
    @Override
    public int remove(Tarifa_redondo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdTarifaRedondo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
     * Reads only idTarifaRedondo from the argument and returns a new object built from the stored
     * row, not the argument filled in. It returns null both when no row matches and when the query
     * fails.
     */
    @Override
    public Tarifa_redondo find(Tarifa_redondo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdTarifaRedondo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * A null JoinBuilder gives an empty list, not null. This method catches every Exception,
     * including the RuntimeException and reflection exceptions that getMapFromRS can raise, and
     * turns them into a logged null result. The join text from jb.toString() must be a full SELECT
     * that ends where a WHERE or other clause can be appended.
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
            // Criteria with bound values get " WHERE " placed before them. Criteria with no values
            // are appended as they are, so that text must bring its own leading space and
            // keywords.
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
                    // Values are bound in list order to placeholders 1..n, so the criteria text
                    // must place its question marks in that same order.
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
                // Each row starts a fresh iterator over the join list, and column counting starts
                // at 1. A null map from the chain is skipped rather than added.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but over the base SELECT of this table only, and
     * each row is mapped by column name into a Tarifa_redondo. A null criteria returns every row.
     */
    @Override
    public List<Tarifa_redondo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tarifa_redondo o = null;
        List<Tarifa_redondo> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so this is the plain base SELECT with no WHERE clause.
     */
    @Override
    public List<Tarifa_redondo> findAll() {
        return findBy(null);
    }

    /**
     * The query must be a SELECT whose first column is the count, because only column 1 of the
     * first row is read. It returns 0 when the query yields no row and -1 on SQLException.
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
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table only, using the fixed COUNT(*) statement as the base.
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
     * Asks the database for its clock, not the JVM's, so timestamps agree with values the server
     * writes. It returns null on failure or when there is no row.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Reads by column name rather than position, so it works for any SELECT that includes these
     * sixteen columns. The result set must already be on a row. A null result set gives null.
     */
    @Override
    public Tarifa_redondo getEntityFromRS(ResultSet rs) throws SQLException {
        Tarifa_redondo o = null;
        if (rs != null) {
            o = new Tarifa_redondo();
            o.setIdTarifaRedondo(rs.getInt("idTarifaRedondo"));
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
        } else {
            return null;
        }
    }

    /**
     * Builds one link of a joined row and recurses down the join chain. The alias comes from the
     * join passed in; for the first link it comes from the next join in the iterator. Columns are
     * read as alias.column, so the join SQL must expose these labels. The next DAO class named by
     * the iterator is fetched from the injector and called with the same row. The innermost link
     * creates the ModelMap, and each link adds its model under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Tarifa_redondo o = null;
        if (rs != null && join != null) {

            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Tarifa_redondo();
            // index counts the columns this entity takes up: sixteen in all. A call starting at 1
            // hands 17 to the next DAO, although reading here is by label, not by that index.
            o.setIdTarifaRedondo(rs.getInt(alias + ".idTarifaRedondo")); index++;
            o.setAdministracion(rs.getFloat(alias + ".administracion")); index++;
            o.setBonoOperador(rs.getFloat(alias + ".bonoOperador")); index++;
            o.setOperador(rs.getFloat(alias + ".operador")); index++;
            o.setIngresoSocio(rs.getFloat(alias + ".ingresoSocio")); index++;
            o.setCombustibleAnterior(rs.getFloat(alias + ".combustibleAnterior")); index++;
            o.setCombustibleActual(rs.getFloat(alias + ".combustibleActual")); index++;
            o.setLitros(rs.getFloat(alias + ".litros")); index++;
            o.setPorcentajeCDP(rs.getFloat(alias + ".porcentajeCDP")); index++;
            o.setImporteCDP(rs.getFloat(alias + ".importeCDP")); index++;
            o.setTotalGastos(rs.getFloat(alias + ".totalGastos")); index++;
            o.setCuotaXKM(rs.getFloat(alias + ".cuotaXKM")); index++;
            o.setUtilidadXKM(rs.getFloat(alias + ".utilidadXKM")); index++;
            o.setKms(rs.getFloat(alias + ".kms")); index++;
            o.setCasetas(rs.getFloat(alias + ".casetas")); index++;
            o.setTarifaPropuesta(rs.getFloat(alias + ".tarifaPropuesta")); index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join with no DAO class cannot be mapped, so the whole row fails. findBy
                    // catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the fields whose values differ, for logging. It is
     * never run against the database. Floats are compared with !=, so even tiny changes count as
     * differences.
     */
    private String getShortUpdate(Tarifa_redondo before, Tarifa_redondo after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.tarifa_redondo SET ";

        // before was loaded by after's id, so in practice this clause is usually absent.
        if (before.getIdTarifaRedondo() != after.getIdTarifaRedondo()) {
            temp += "idTarifaRedondo = ?, ";
            lista.add(after.getIdTarifaRedondo());
        }

        // For example, if only administracion changed from 10 to 12, the result is the statement
        // that sets administracion to 12.0 where idTarifaRedondo is the row's id.
        if (before.getAdministracion() != after.getAdministracion()) {
            temp += "administracion = ?, ";
            lista.add(after.getAdministracion());
        }

        if (before.getBonoOperador() != after.getBonoOperador()) {
            temp += "bonoOperador = ?, ";
            lista.add(after.getBonoOperador());
        }

        if (before.getOperador() != after.getOperador()) {
            temp += "operador = ?, ";
            lista.add(after.getOperador());
        }

        if (before.getIngresoSocio() != after.getIngresoSocio()) {
            temp += "ingresoSocio = ?, ";
            lista.add(after.getIngresoSocio());
        }

        if (before.getCombustibleAnterior() != after.getCombustibleAnterior()) {
            temp += "combustibleAnterior = ?, ";
            lista.add(after.getCombustibleAnterior());
        }

        if (before.getCombustibleActual() != after.getCombustibleActual()) {
            temp += "combustibleActual = ?, ";
            lista.add(after.getCombustibleActual());
        }

        if (before.getLitros() != after.getLitros()) {
            temp += "litros = ?, ";
            lista.add(after.getLitros());
        }

        if (before.getPorcentajeCDP() != after.getPorcentajeCDP()) {
            temp += "porcentajeCDP = ?, ";
            lista.add(after.getPorcentajeCDP());
        }

        if (before.getImporteCDP() != after.getImporteCDP()) {
            temp += "importeCDP = ?, ";
            lista.add(after.getImporteCDP());
        }

        if (before.getTotalGastos() != after.getTotalGastos()) {
            temp += "totalGastos = ?, ";
            lista.add(after.getTotalGastos());
        }

        if (before.getCuotaXKM() != after.getCuotaXKM()) {
            temp += "cuotaXKM = ?, ";
            lista.add(after.getCuotaXKM());
        }

        if (before.getUtilidadXKM() != after.getUtilidadXKM()) {
            temp += "utilidadXKM = ?, ";
            lista.add(after.getUtilidadXKM());
        }

        if (before.getKms() != after.getKms()) {
            temp += "kms = ?, ";
            lista.add(after.getKms());
        }

        if (before.getCasetas() != after.getCasetas()) {
            temp += "casetas = ?, ";
            lista.add(after.getCasetas());
        }

        if (before.getTarifaPropuesta() != after.getTarifaPropuesta()) {
            temp += "tarifaPropuesta = ?, ";
            lista.add(after.getTarifaPropuesta());
        }

        // If no clause was added, the text is still the bare prefix and the method returns an
        // empty string. Otherwise the substring call drops the trailing ", " before the WHERE is
        // added, and the id is added as the last bound value.
        if (!temp.equals("UPDATE camiones.tarifa_redondo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idTarifaRedondo = ?";
            lista.add(after.getIdTarifaRedondo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create both when it prepares the insert and when it writes lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Takes effect on the next create call and stays until it is changed again, because the flag
     * lives on the instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
