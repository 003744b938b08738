/*
 * Maps rows of the siat.tipogarantias table to Tipogarantias objects and back through plain JDBC,
 * implementing GenericDao for create, edit, remove, lookups, counts and joined queries. Each
 * public method opens its own connection from the injected Persistencia for the configured server,
 * binds parameters in column order through PreparedParams or setObject, and closes result set,
 * statement and connection in a finally block. Every query method first records the SQL with its
 * values inlined in lastQuery, so the logged text on a SQLException is the statement that failed.
 * On error, methods log and return -1 or null instead of throwing.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Tipogarantias;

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

public class TipogarantiasDao implements GenericDao<Tipogarantias> {

    /**
     * Source of connections; each call to connect(server) yields one connection that the calling
     * method closes itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call, fixed at construction by the named
     * injection.
     */
    protected String server;
    /**
     * Last SQL built by this instance with parameters inlined; it is overwritten by each call, so
     * it only describes the most recent operation, including the inner find run by edit.
     */
    protected String lastQuery = ""; //constulta ps
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.tipogarantias";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.tipogarantias";
    private static final String FIND_BY_ID = "SELECT * FROM siat.tipogarantias WHERE idtipogarantia = ? ";
    /**
     * The leading null fills the key column so the database generates it; with no column list, the
     * five placeholders must follow the table's column order: nombre, estatus, idpersonal, fecha,
     * hora.
     */
    private static final String INSERT = "INSERT INTO siat.tipogarantias VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.tipogarantias WHERE idtipogarantia = ? ";
    /**
     * The last placeholder is the key, which is why edit binds idtipogarantia sixth, after the
     * five data columns.
     */
    private static final String UPDATE = "UPDATE siat.tipogarantias SET nombre = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idtipogarantia = ?";

    @Inject
    public TipogarantiasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text recorded by the latest call, or an empty string if that call failed before
     * building its SQL.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * crea un recurso
     *
     * @param o recurso a agregar
     * @return la llave primaria generada por el manejador de base de datos o
     * -1 en caso de error
     */
    @Override
    public long create(Tipogarantias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;//no cambar indice
            //verificar estos parametros creados en pp
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and Time by their millisecond
            // value; a null date or time is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            //termina
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());//no borrar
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
     * actualiza un recurso
     *
     * @param obj recurso a actualizar
     * @return un 0(cero) o 1 dependiendo del numero de registros afectados
     * -1 si el registro no existe o un error sqlexception
     */
    @Override
    public int edit(Tipogarantias obj) {
        lastQuery = "";
        Tipogarantias original = find(obj);//obtenemos el original
        if (original != null) {//validamos que exista
            Tipogarantias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;//no cambiar indice
                //verificar estos parametros creados en pp
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                // Binds the key into the WHERE placeholder; the data columns must occupy indexes 1
                // to 5 first.
                pp.setInt(i++, o.getIdtipogarantia());
                //termina
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());//no borrar
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch always replaces
                // lastQuery with the diff-only UPDATE text, which is empty when no field changed.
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
     * Elimina un recurso
     *
     * @param o el recurso a eliminar
     * @return un 0(cero) o 1 dependiendo del numero de registros afectados o
     * un -1 en caso de excepcion sql
     */
    @Override
    public int remove(Tipogarantias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;//no cambiar indice
            //verificar estos parametros creados en pp
            pp.setInt(i++, o.getIdtipogarantia());
            //termina
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());//no borrar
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
     * obtiene un registro por su llave primaria
     *
     * @param o el recurso con la llave primaria valida
     * @return un recurso con la llave primaria dada o null si no lo encuentra
     * o ocurrio una excepcion sql
     */
    @Override
    public Tipogarantias find(Tipogarantias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;//no cambiar index
            //verificar estos parametros creados en pp
            pp.setInt(i++, o.getIdtipogarantia());
            //termina
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());//no borrar
            rs = ps.executeQuery();
            // A missing row returns null before o is reassigned, the same result as a SQL error,
            // so callers cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);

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
     * obtiene una lista de recursos con las propiedades,ordenamiento y limits
     * pasados en el criteriabuilder y por el joinbuilder. Ademas de traer los
     * objetos relacionados con forme al jb
     *
     * @param cb objeto que contiene las propiedades para realizar la consulta
     * sql
     * @param jb objeto que contiene las entidades relacionadas a traer
     * @return la lista de recursos encontrados y mapeados
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is only added when there are values to bind; with an empty or null value
                // list the criteria text is appended as is, which suits ordering or limits alone.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so they must match the order of
                    // the ? marks in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());//no borrar
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();//no borrar
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the chain of getMapFromRS
                // calls starts from the first join every time.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * obtiene una lista de recursos con las propiedades,ordenamiento y limits
     * pasados en el criteriabuilder
     *
     * @param cb objeto que contiene las propiedades para realizar la consulta
     * sql
     * @return la lista de recursos encontrados y mapeados
     */
    @Override
    public List<Tipogarantias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipogarantias o;
        List<Tipogarantias> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());//no borrar
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();//no borrar
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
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
     * obtiene todods los registros de esta entidad
     *
     * @return la lista de objetos o una lista vacia en caso de no encontrar
     * objetos
     */
    @Override
    public List<Tipogarantias> findAll() {
        return findBy(null);
    }

    /**
     * obtiene el numero de registros devueltos por una consulta rapida
     *
     * @param cb objetos que contienen las propiedades para filtrar los
     * registros dentro de la consulta
     * @param query consulta rapida a realizar
     * @return el numero de registros devueltos por la consulta rapida o -1 en
     * caso de error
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());//no borrar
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
     * Counts rows matching cb using the fixed COUNT query on this table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since a null builder adds no criteria.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server rather than of the JVM; the Timestamp returned is a
     * java.util.Date subclass. lastQuery is not touched here.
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
     * Reads the current row by unqualified column labels, so the caller must already have advanced
     * rs with next(); a null rs gives null.
     */
    @Override
    public Tipogarantias getEntityFromRS(ResultSet rs) throws SQLException {
        Tipogarantias o = null;
        if (rs != null) {
            o = new Tipogarantias();
            o.setIdtipogarantia(rs.getInt("idtipogarantia"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one joined row. This entity reads its six columns by alias-qualified label, then
     * hands the same iterator to the dao of the next join, which consumes further joins the same
     * way. The last level creates the ModelMap, and each level adds its model under its alias
     * while unwinding. For example, with joins tg then p, this call reads tg, calls p's dao with
     * index 7 and actual p; that dao finds no next join, creates the map and adds p, then tg is
     * added here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipogarantias o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another dao, actual is the join already taken from the iterator for
            // this entity; on the first call the alias comes from the next join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipogarantias();
            o.setIdtipogarantia(rs.getInt(alias + ".idtipogarantia"));
            // index is not used to read columns here; it only advances by one per column, six in
            // all, and is passed on to the next dao.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a dao class cannot be mapped, so the whole findBy call ends
                    // in its catch block and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao for the joined entity is obtained from the injector, so it must be a
                // GenericDao with a binding there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap((new HashMap<String, Object>()));
            }
            // Added after the recursive call returns, so models of later joins are already in the
            // map when this one is added.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds only the text stored in lastQuery after an update, listing the columns whose values
     * differ. For example, if only nombre changes from A to B, it returns UPDATE
     * siat.tipogarantias SET nombre = ? WHERE idtipogarantia = ? with B and the key inlined.
     */
    private String getShortUpdate(Tipogarantias before, Tipogarantias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.tipogarantias SET ";
        if (before.getIdtipogarantia() != after.getIdtipogarantia()) {
            temp += "idtipogarantia = ?, ";
            lista.add(after.getIdtipogarantia());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null old date that differs from the new one; the else
        // branch covers a change from null to a value. Two nulls are the same reference and add
        // nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null-aware comparison as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        // If any column was added, the trailing ", " is cut by two characters before appending the
        // key condition; with no differences an empty string is returned.
        if (!temp.equals("UPDATE siat.tipogarantias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipogarantia = ?";
            lista.add(after.getIdtipogarantia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
