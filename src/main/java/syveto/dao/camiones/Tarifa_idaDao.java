/*
 * Reads and writes rows of the camiones.tarifa_ida table, mapping each row to a Tarifa_ida that
 * has an int id and fifteen float values. Each database method opens its own connection through
 * Persistencia for the injected server name and runs one prepared statement. It closes the result
 * set, statement and connection in finally. Before running, most methods store the SQL with its
 * values filled in as lastQuery, which is logged on failure and can be read later with
 * getLastQuery. Database errors are caught and come back as -1 for counts and keys, or null for
 * lookups and lists. Joined queries are mapped by getMapFromRS, which passes the same row on to
 * the DAO of each following join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tarifa_ida;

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

public class Tarifa_idaDao implements GenericDao<Tarifa_ida> {
    protected Persistencia persistencia;
    /**
     * Name of the connection target passed to persistencia.connect on every call; only the
     * constructor sets it.
     */
    protected String server;
    /**
     * Each database method except getCurrentDate clears this first, and calls on the same instance
     * overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT_IGNORE instead of INSERT; no other method reads it.
     */
    protected boolean IGNORE = false;

    /**
     * Base query for getCount(CriteriaBuilder); criteria are appended to it the same way findBy
     * appends them to FIND_BY_BASE.
     */
    static final private String GET_COUNT = "SELECT COUNT(*) FROM camiones.tarifa_ida";
    static final private String FIND_BY_BASE = "SELECT * FROM camiones.tarifa_ida";
    static final private String FIND_BY_ID = "SELECT * FROM camiones.tarifa_ida WHERE idTarifaIda = ? ";
    /**
     * No column list is given, so the null and the fifteen placeholders must follow the table's
     * column order; the null fills the first column and create binds the rest in this same order.
     */
    static final private String INSERT = "INSERT INTO camiones.tarifa_ida VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Same shape as INSERT; MySQL's INSERT IGNORE skips a row that would break a unique key
     * instead of raising an error, so executeUpdate then reports 0 rows.
     */
    static final private String INSERT_IGNORE = "INSERT IGNORE INTO camiones.tarifa_ida VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    static final private String DELETE = "DELETE FROM camiones.tarifa_ida WHERE idTarifaIda = ? ";
    /**
     * Writes all fifteen value columns whether or not they changed; the id fills the sixteenth
     * placeholder in the WHERE clause.
     */
    static final private String UPDATE = "UPDATE camiones.tarifa_ida SET administracion = ?, bonoOperador = ?, operador = ?, ingresoSocio = ?, combustibleAnterior = ?, combustibleActual = ?, litros = ?, porcentajeCDP = ?, importeCDP = ?, totalGastos = ?, cuotaXKM = ?, utilidadXKM = ?, kms = ?, casetas = ?, tarifaPropuesta = ? WHERE idTarifaIda = ?";

    @Inject
    public Tarifa_idaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tarifa_ida o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call gets its own connection, which the finally block closes along with the
        // statement and result set.
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {

                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // Parameters are numbered from 1 and must match the order of the INSERT columns; after
            // the fifteen values, i ends at 16.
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

            // The SQL is rendered before executing, so the log can show it if executeUpdate fails.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced only when a generated-key row
            // exists.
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

    @Override
    public int edit(Tarifa_ida obj) {
        this.lastQuery = "";
        Tarifa_ida original = this.find(obj);
        // A missing row ends here with -1, and no UPDATE is sent.
        if (original != null) {
            Tarifa_ida o = obj;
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

                // The id is bound last to fill the WHERE placeholder, giving sixteen parameters in
                // all.
                pp.setInt(i++, o.getIdTarifaIda());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After executing, lastQuery is replaced with a statement that lists only the
                // changed columns; if no value changed, it becomes an empty string.
                if (key >= 0) {
                    //Se construye el lastQuery para el log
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Tarifa_ida o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdTarifaIda());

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

    @Override
    public Tarifa_ida find(Tarifa_ida o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdTarifaIda());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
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
        return o;
    }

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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when there are values to bind; otherwise the criteria text
                // is appended as it is, with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the placeholders in
                    // getPreparedCriteria; for example, criteria a = ? AND b = ? with values [5,
                    // "x"] binds 5 to parameter 1 and "x" to parameter 2.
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
                // Each row gets a fresh iterator over the join list, so mapping always starts at
                // the first join, with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tarifa_ida> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Tarifa_ida o = null;
        List<Tarifa_ida> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tarifa_ida> findAll() {
        // Passing null makes findBy run FIND_BY_BASE with no filter.
        return this.findBy(null);
    }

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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts tarifa_ida rows matching cb; a null cb counts every row.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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

    @Override
    public Tarifa_ida getEntityFromRS(ResultSet rs) throws SQLException {
        Tarifa_ida o = null;
        if (rs != null) {
            o = new Tarifa_ida();
            o.setIdTarifaIda(rs.getInt("idTarifaIda"));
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

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tarifa_ida o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain called this one; at the top of the
            // chain, the alias comes from the first join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Tarifa_ida();
            o.setIdTarifaIda(rs.getInt(alias + ".idTarifaIda"));
            // index counts the sixteen columns read and is passed on to the next DAO, although the
            // values here are read by label, not by position.
            index++;
            o.setAdministracion(rs.getFloat(alias + ".administracion"));
            index++;
            o.setBonoOperador(rs.getFloat(alias + ".bonoOperador"));
            index++;
            o.setOperador(rs.getFloat(alias + ".operador"));
            index++;
            o.setIngresoSocio(rs.getFloat(alias + ".ingresoSocio"));
            index++;
            o.setCombustibleAnterior(rs.getFloat(alias + ".combustibleAnterior"));
            index++;
            o.setCombustibleActual(rs.getFloat(alias + ".combustibleActual"));
            index++;
            o.setLitros(rs.getFloat(alias + ".litros"));
            index++;
            o.setPorcentajeCDP(rs.getFloat(alias + ".porcentajeCDP"));
            index++;
            o.setImporteCDP(rs.getFloat(alias + ".importeCDP"));
            index++;
            o.setTotalGastos(rs.getFloat(alias + ".totalGastos"));
            index++;
            o.setCuotaXKM(rs.getFloat(alias + ".cuotaXKM"));
            index++;
            o.setUtilidadXKM(rs.getFloat(alias + ".utilidadXKM"));
            index++;
            o.setKms(rs.getFloat(alias + ".kms"));
            index++;
            o.setCasetas(rs.getFloat(alias + ".casetas"));
            index++;
            o.setTarifaPropuesta(rs.getFloat(alias + ".tarifaPropuesta"));
            index++;

            // Example with joins aliased t then c: this call takes t, reads t.idTarifaIda and the
            // other columns, gets c's DAO from the injector and calls it with actual set to c.
            // That DAO finds the iterator empty, creates the map and adds its model under c; on
            // return, this call adds its model under t.
            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class cannot be mapped, so this stops at once with a
                // RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Guice builds the DAO for the join's class, and the raw GenericDao type lets any
                // entity's DAO continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<Class, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE for the log that holds only the fields whose values differ, compared with
     * != so floats must match exactly. Example: if only kms went from 100 to 120, the result is
     * UPDATE camiones.tarifa_ida SET kms = ? WHERE idTarifaIda = ? with 120.0 and the id filled in
     * by DBUtils.
     */
    private String getShortUpdate(Tarifa_ida before, Tarifa_ida after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.tarifa_ida SET ";
        // When called from edit, both objects carry the same id because before was looked up by
        // it, so this branch adds nothing there.
        if (before.getIdTarifaIda() != after.getIdTarifaIda()) {
            temp += "idTarifaIda = ?, ";
            lista.add(after.getIdTarifaIda());
        }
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
        // If the text still equals the prefix, no field changed and an empty string is returned;
        // otherwise the trailing comma and space are cut before the WHERE clause is added.
        if (!temp.equals("UPDATE camiones.tarifa_ida SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idTarifaIda = ?";
            lista.add(after.getIdTarifaIda());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        // create reads this twice, once to choose the statement and once to choose the SQL text
        // for lastQuery.
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // The new value affects only later create calls on this instance.
        this.IGNORE = IGNORE;
    }

}
