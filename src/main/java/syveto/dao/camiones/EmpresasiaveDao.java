package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Empresasiave;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data access for camiones.empresasiave. lastQuery is one field shared by every call on the
 * instance and holds the last statement text with its values, for logs.
 */
public class EmpresasiaveDao implements GenericDao<Empresasiave> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.empresasiave";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.empresasiave";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.empresasiave WHERE idempresa = ? ";
    /**
     * There is no column list, so the five placeholders must follow the table's column order. The
     * first column is left null, and its generated value is read back after the insert.
     */
    private static final String INSERT = "INSERT INTO camiones.empresasiave VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.empresasiave WHERE idempresa = ? ";
    private static final String UPDATE = "UPDATE camiones.empresasiave SET nombre = ?, fechamod = ?, horamod = ?, idpersonal = ?, estatus = ? WHERE idempresa = ?";

    /**
     * Clase constructora.
     * <br><b>Precondiciones: </b>NA.
     * <br><b>Postcondiciones: </b>Retorna el objeto EmpresasiaveDao.
     */
    @Inject
    public EmpresasiaveDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        // The server name, injected as Server13, picks the database that persistencia connects to
        // on each call.
        this.server = server;
    }

    /**
     * After edit, this holds only the changed columns, or "" if none changed. After the other
     * methods, it holds the full statement with its values.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo que inserta un registro en la tabla empresasiave.
     * <br><b>Precondiciones: </b>El objeto empresasiave no puede ser nulo.
     * <br><b>Postcondiciones: </b>Retorna el idempresa generado cuando se insertó el registro, de lo contrario retorna -1.
     * @param o - empresasiave que se insertara.
     */
    @Override
    public long create(Empresasiave o) {
        // Cleared first so that an error raised before the statement text is built does not log
        // the previous call's query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection for the configured server and closes it in finally,
        // so no connection is kept between calls.
        Connection conn = this.persistencia.connect(this.server);
        PreparedParams pp;
        long key;
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            // The java.util.Date values are converted to the JDBC date and time types. A null
            // value is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The row count from executeUpdate stays as the return value only when the driver
            // gives back no generated key. Otherwise it is replaced by the new idempresa.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Metodo que actualiza un registro en la tabla empresasiave.
     * <br><b>Precondiciones: </b>El objeto empresasiave no puede ser nulo.
     * <br><b>Postcondiciones: </b>Actualiza el registro en la base de datos.
     * @param obj - empresasiave que se actualizara.
     */
    @Override
    public int edit(Empresasiave obj) {
        lastQuery = "";
        // The current row is read first. A missing id returns -1 without running the UPDATE, and
        // the old values are needed to build lastQuery.
        Empresasiave original = find(obj);
        if (original != null) {
            Empresasiave o = obj;
            int key;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            PreparedParams pp;
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdempresa());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After the full UPDATE runs, lastQuery holds only the changed columns compared
                // with the row read before. It is "" when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    /**
     * Metodo que remueve un registro en la tabla empresasiave.
     * <br><b>Precondiciones: </b>El objeto empresasiave no puede ser nulo.
     * <br><b>Postcondiciones: </b>Remueve el registro especificado.
     * @param o - empresasiave que se eliminara.
     */
    @Override
    public int remove(Empresasiave o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
            // Returns the number of rows deleted: 0 when no row has this id, and -1 on error.
            pp.setInt(i++, o.getIdempresa());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Metodo que busca un registro en la tabla empresasiave.
     * <br><b>Precondiciones: </b>El objeto empresasiave no puede ser nulo.
     * <br><b>Postcondiciones: </b>Retorna el registro encontrado en la base de datos.
     * @param o - empresasiave a buscar.
     */
    @Override
    public Empresasiave find(Empresasiave o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdempresa());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // This return still runs the finally block, so the statement and connection are
                // closed.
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

    /**
     * Metodo que busca mediante un join en la tabla empresasiave.
     * <br><b>Precondiciones: </b>El objeto JoinBuilder no puede ser nulo.
     * <br><b>Postcondiciones: </b>Retorna los registros encontrados en la base de datos.
     * @param cb - objeto con un filtro.
     * @param jb - objeto con un join.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection. A failure gives
        // null, so callers can tell the two apart.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry values. With no values, the criteria
                // text is joined directly to the base query with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to the ? marks of getPreparedCriteria, starting at
                    // position 1.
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

    /**
     * Metodo que busca mediante un filtro en la tabla empresasiave.
     * <br><b>Precondiciones: </b>NA.
     * <br><b>Postcondiciones: </b>Retorna los objetos encontrados en la base de datos.
     * @param cb - objeto con un filtro.
     */
    @Override
    public List<Empresasiave> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Empresasiave o = null;
        List<Empresasiave> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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

    /**
     * Metodo que obtiene todos los registros de la tabla empresasiave.
     * <br><b>Precondiciones: </b>NA.
     * <br><b>Postcondiciones: </b>Retorna los objetos encontrados en la base de datos.
     */
    @Override
    public List<Empresasiave> findAll() {
        // Null criteria run the plain SELECT without a WHERE clause.
        return findBy(null);
    }

    /**
     * Metodo que obtiene el conteo de registros mediante un filtro enviado especificado.
     * <br><b>Precondiciones: </b>NA.
     * <br><b>Postcondiciones: </b>Numero de registros, -1 en caso de error.
     * @param cb - objeto con un filtro.
     * @param query - query base.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                // query is the base text, GET_COUNT when called through the shorter overloads. The
                // count must be in its first column.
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
            // With no row returned the count stays 0. It becomes -1 only on SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Metodo que obtiene el conteo de registros de la tabla empresasiave mediante un filtro.
     * <br><b>Precondiciones: </b>NA.
     * <br><b>Postcondiciones: </b>Numero de registros.
     * @param cb - objeto con un filtro.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Metodo que obtiene el conteo de registros de la tabla empresasiave.
     * <br><b>Precondiciones: </b>NA.
     * <br><b>Postcondiciones: </b>Numero de registros.
     */
    @Override
    public int getCount() {
        // Null criteria count every row of the table.
        return getCount(null);
    }

    /**
     * Metodo que obtiene la fecha del sistema.
     * <br><b>Precondiciones: </b>NA.
     * <br><b>Postcondiciones: </b>Objeto con la fecha obtenida.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            java.util.Date o;
            // The time comes from the database server, not from the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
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

    /**
     * Metodo que obtiene un objeto tipo Empresasiave a partir de un resultset.
     * <br><b>Precondiciones: </b>El ResultSet no puede ser nulo.
     * <br><b>Postcondiciones: </b>Objeto Empresasiave obtenido, null si el ResultSet es nulo.
     * @param rs - Resultset
     * @throws SQLException
     */
    @Override
    public Empresasiave getEntityFromRS(ResultSet rs) throws SQLException {
        Empresasiave o = null;
        if (rs != null) {
            o = new Empresasiave();
            // getInt returns 0 for SQL NULL, so a null id, idpersonal or estatus reads as 0.
            o.setIdempresa(rs.getInt("idempresa"));
            o.setNombre(rs.getString("nombre"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Metodo que realiza un join.
     * <br><b>Precondiciones: </b>El objeto Join no puede ser nulo.
     * <br><b>Postcondiciones: </b>Mapa con resultado de la operación.
     * @param rs - Resultset
     * @throws SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Empresasiave o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from the Join handed down by the previous DAO. Only the first table
            // in the chain takes it by pulling the first entry from the iterator, which is why
            // findBy passes null for actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Empresasiave();
            // Columns are read by alias-qualified label, so the joined SELECT must expose them as
            // alias.column for this table.
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            // index moves past this table's six columns before being passed on. For example,
            // called with 1 from findBy, the next DAO receives 7.
            ++index;
            o.setNombre(rs.getString(alias + ".nombre"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            // Each further join is handled by the DAO class it names, taken from the injector,
            // sharing the same row and iterator. The last table in the chain creates the ModelMap,
            // and each level adds its own model on the way back, so one row yields one map keyed
            // by alias.
            if (join.hasNext()) {
                Join j = join.next();
                // This exception ends the whole join search: findBy catches it and returns null.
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
     * Metodo que arma una instrucción especificando solo los valores a actualizar.
     * <br><b>Precondiciones: </b>Los objetos de empresasiave Anterior y Nuevo no pueden ser nulos.
     * <br><b>Postcondiciones: </b>Instrucción con valores actualizados del objeto empresasiave.
     * @param before - objeto empresasiave Anterior.
     * @param after - objeto empresasiave Nuevo.
     * @throws SQLException
     */
    private String getShortUpdate(Empresasiave before, Empresasiave after) throws SQLException {
        // Builds the text of an UPDATE that names only the columns that differ. It is only stored
        // in lastQuery and is never executed.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.empresasiave SET ";
        if (before.getIdempresa() != after.getIdempresa()) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        // Null-aware comparison: null to null is no change, and null to a text counts as a change.
        if (before.getNombre() == null ? after.getNombre() != null : !before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        // When the old value exists, the comparison uses equals. The else branch catches a change
        // from null to a value or back. Two nulls add nothing.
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
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If no column differs, "" is returned. Otherwise the trailing ", " is cut and the id
        // condition is added. For example, if only nombre and estatus changed, the result is
        // "UPDATE camiones.empresasiave SET nombre = ?, estatus = ? WHERE idempresa = ?" with the
        // values filled in.
        if (!temp.equals("UPDATE camiones.empresasiave SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idempresa = ?";
            lista.add(after.getIdempresa());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
