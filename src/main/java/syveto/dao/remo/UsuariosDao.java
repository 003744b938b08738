/*
 * Implements create, read, update, delete, count and search against the remo.usuarios table,
 * mapping each row to a Usuarios entity. Every public method opens its own connection through
 * Persistencia using the injected server name, binds parameters in a fixed positional order,
 * executes, and closes the statement, result set and connection in a finally block. The lastQuery
 * field is shared by all methods and is overwritten on every call. It ends up holding the rendered
 * text of the latest statement, and after a successful edit it holds a shorter UPDATE listing only
 * the changed columns. Join searches chain through getMapFromRS, handing the result set row on to
 * the DAO of each subsequent join.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Usuarios;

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
 * Failures are reported through return values rather than exceptions: -1 for writes and counts,
 * null for single lookups and searches, so callers must check these sentinels.
 */
public class UsuariosDao implements GenericDao<Usuarios> {

    //Dao object
    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call, so each operation gets a fresh connection to
     * the same configured server.
     */
    protected String server;
    //Query
    protected String lastQuery = "";
    //Querys
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.usuarios";
    /**
     * Has no WHERE clause so the findBy methods can append either bare criteria or " WHERE " plus
     * criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM remo.usuarios";
    /**
     * The composite key is idpersonal plus idsistema, and find, remove and edit all bind these two
     * in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM remo.usuarios WHERE idpersonal = ? AND idsistema = ? ";
    /**
     * Nine positional values in table column order; create binds them in exactly this sequence, so
     * adding a column means changing both.
     */
    private static final String INSERT = "INSERT INTO remo.usuarios VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remo.usuarios WHERE idpersonal = ? AND idsistema = ? ";
    /**
     * The key columns appear only in the WHERE clause, so edit can change the seven other columns
     * but never a row's key; the last two parameters are the keys.
     */
    private static final String UPDATE = "UPDATE remo.usuarios SET password = ?, fechapass = ?, status = ?, ensistema = ?, esadmon = ?, fechaactivo = ?, horaactivo = ? WHERE idpersonal = ? AND idsistema = ?";

    /**
     * Built by Guice, which supplies the Persistencia instance and the string bound under the name
     * Server13.
     */
    @Inject
    public UsuariosDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the latest call on this instance rendered, or the empty string if that call
     * reset lastQuery and failed before rendering; concurrent callers on one instance overwrite
     * each other's value.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo encargado de crear una entidad.
     *
     * @param o Entidad a crear.
     * @return Retorna la cantidad de registros insertados, o -1 si ocurre un error.
     */
    @Override
    public long create(Usuarios o) {
        // Cleared first so a failure before rendering does not leave the previous call's statement
        // in lastQuery.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained outside the try, so it is closed in finally only once the try has been entered.
        Connection conn = persistencia.connect(server);
        try { 
            ps = conn.prepareStatement(INSERT); 
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdsistema());
            pp.setString(i++, o.getPassword());
            // JDBC wants java.sql types, so the Date's millisecond value is wrapped; a null date
            // is bound as null rather than dereferenced.
            pp.setDate(i++, o.getFechapass()!=null?new java.sql.Date(o.getFechapass().getTime()):null);
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getEnsistema());
            pp.setInt(i++, o.getEsadmon());
            pp.setDate(i++, o.getFechaactivo()!=null?new java.sql.Date(o.getFechaactivo().getTime()):null);
            pp.setTime(i++, o.getHoraactivo()!=null?new java.sql.Time(o.getHoraactivo().getTime()):null);
            // Rendered before execution so lastQuery shows the attempted insert even when
            // executeUpdate then fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value is the affected row count returned by executeUpdate, normally 1, not a
            // generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo encargado de editar una entidad.
     *
     * @param obj Entidad a modificar.
     * @return Retorna la cantidad de registros modificados, o -1 si no existe
     * la entidad u ocurre un error.
     */
    @Override
    public int edit(Usuarios obj) {
        lastQuery = "";
        // The current row is loaded first, both to return -1 when it does not exist and to diff
        // old against new afterwards; this call opens and closes its own connection and rewrites
        // lastQuery.
        Usuarios original = find(obj);
        if (original != null) {
            Usuarios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getPassword());
                pp.setDate(i++, o.getFechapass()!=null?new java.sql.Date(o.getFechapass().getTime()):null);
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getEnsistema());
                pp.setInt(i++, o.getEsadmon());
                pp.setDate(i++, o.getFechaactivo()!=null?new java.sql.Date(o.getFechaactivo().getTime()):null);
                pp.setTime(i++, o.getHoraactivo()!=null?new java.sql.Time(o.getHoraactivo().getTime()):null);
                // The keys come last because they fill the WHERE placeholders that follow the
                // seven SET placeholders.
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdsistema());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by a statement holding only the columns
                // whose values differ from the loaded row; if nothing differed it becomes the
                // empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, either because the row is absent or because the lookup
        // failed; no UPDATE is sent and lastQuery keeps the lookup's text.
        return -1;
    }

    /**
     * Metodo encargado de eliminar una entidad.
     *
     * @param o Entidad a eliminar.
     * @return Retorna la cantidad de registros eliminados, o -1 si ocurre un error.
     */
    @Override
    public int remove(Usuarios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try { 
            ps = conn.prepareStatement(DELETE); 
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdsistema());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row matched the key, so a caller can tell "nothing deleted" apart
            // from an error (-1).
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
     * Metodo encargado de buscar una entidad a través de su ID
     *
     * @param o Entidad a buscar.
     * @return Retorna una entidad con los datos cargados, si encuentra el
     * registro, si no regresa nulo.
     */
    @Override
    public Usuarios find(Usuarios o) {
        // Builds and returns a new entity from the row; the argument is used only for its two key
        // values and is never modified.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID); 
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdsistema());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is composite and unique per row, so at most one row is expected; only the
            // first is read.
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
     * Buscar entidades de acuerdo a los parametros especificados en un objeto
     * CriteriaBuilder y un objeto JoinBuilder.
     *
     * @param cb Objeto con los parametros de busqueda.
     * @param jb Objeto que contiene definiciones de join.
     * @return Entidades buscadas.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without join definitions there is no SELECT to run, so an empty list is returned without
        // opening a connection.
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
                // The JoinBuilder's string form is used as the full base SELECT, and criteria are
                // appended to it just as in findBy(CriteriaBuilder).
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no values the criteria text is appended with no " WHERE ", so it must
                // supply its own leading keyword or spacing.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their count and order must match the ?
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString() ;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator from the start of the join list, column index 1
                // and no current join, so this DAO takes the first join's alias and the chain
                // repeats identically for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null signals an error, whereas an empty list means the query ran and matched nothing
            // or jb was null.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Buscar entidades de acuerdo a los parametros especificados en un objeto
     * CriteriaBuilder.
     */
    @Override
    public List<Usuarios> findBy(CriteriaBuilder cb) {
        // Same criteria assembly as the join variant, but over FIND_BY_BASE, and each row becomes
        // a Usuarios read by plain column names.
        lastQuery = "";
        Usuarios o = null;
        List<Usuarios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {

                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE ;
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
     * Obtener todos los registros.
     *
     * @return Array con todos los registros
     */
    @Override
    public List<Usuarios> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unchanged, returning every row.
        return findBy(null);
    }

    /**
     * Obtiene la cantidad de registros.
     *
     * @return Entero con la cantidad de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The base query is supplied by the caller and must yield the count in its first column,
        // since only column 1 of the first row is read.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // A query returning no rows yields 0, while -1 is reserved for SQL errors.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over remo.usuarios with optional criteria, e.g. a null cb runs GET_COUNT as is.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene la cantidad de registros existentes.
     *
     * @return Entero con la cantidad de registros.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual del servidor de base de datos.
     *
     * @return Fecha y hora actual, o nulo si ocurre un error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its own clock, so the result reflects server time, not the
            // JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned directly without conversion.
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
     * Reads by unqualified column names, which suits SELECT * over this table alone; a null result
     * set yields null rather than an entity.
     */
    @Override
    public Usuarios getEntityFromRS(ResultSet rs) throws SQLException {
        Usuarios o = null;
        if (rs != null) {
            o = new Usuarios();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdsistema(rs.getInt("idsistema"));
            o.setPassword(rs.getString("password"));
            o.setFechapass(rs.getDate("fechapass"));
            o.setStatus(rs.getInt("status"));
            o.setEnsistema(rs.getInt("ensistema"));
            o.setEsadmon(rs.getInt("esadmon"));
            o.setFechaactivo(rs.getDate("fechaactivo"));
            o.setHoraactivo(rs.getTime("horaactivo"));
            return o;
        }
        return null;
    }

    /**
     * Maps one row of a joined query: this DAO reads its own columns under its alias, then hands
     * the row, the advanced index and the shared iterator to the DAO of the next join. The
     * iterator must yield joins in the same order as the SELECT that JoinBuilder produced.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Usuarios o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain passes the join it just consumed as actual; the first
            // DAO in the chain passes none and takes the alias from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join!=null && join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Usuarios();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // Columns are read by alias-qualified label, so index is not used for reading here; it
            // only advances once per column, nine in all, e.g. from 1 to 10, and is handed on to
            // the next DAO.
            index++;
            o.setIdsistema(rs.getInt(alias + ".idsistema"));
            index++;
            o.setPassword(rs.getString(alias + ".password"));
            index++;
            o.setFechapass(rs.getDate(alias + ".fechapass"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setEnsistema(rs.getInt(alias + ".ensistema"));
            index++;
            o.setEsadmon(rs.getInt(alias + ".esadmon"));
            index++;
            o.setFechaactivo(rs.getDate(alias + ".fechaactivo"));
            index++;
            o.setHoraactivo(rs.getTime(alias + ".horaactivo"));
            index++;
            // Recursion continues while joins remain; the DAO class of the next join is resolved
            // through the Guice injector, and the deepest call creates the empty ModelMap that
            // every level then fills.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so models are inserted from the last join
            // back to the first, each under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE containing only the columns whose values differ, with values taken
     * from after, rendered by DBUtils for lastQuery; it is never executed.
     */
    private String getShortUpdate(Usuarios before, Usuarios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remo.usuarios SET ";
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdsistema() != after.getIdsistema()) {
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        if (!before.getPassword().equals(after.getPassword())) {
            temp += "password = ?, ";
            lista.add(after.getPassword());
        }
        // Handles nulls on both sides. If before has a date, any unequal after, including null,
        // counts as changed. Otherwise the else-if catches null before with a non-null after. Both
        // null matches neither branch.
        if (before.getFechapass() != null && !before.getFechapass().equals(after.getFechapass())) {
            temp += "fechapass = ?, ";
            lista.add(after.getFechapass());
        } else if (before.getFechapass() != after.getFechapass() && (before.getFechapass() == null || after.getFechapass() == null)) {
            temp += "fechapass = ?, ";
            lista.add(after.getFechapass());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (before.getEnsistema() != after.getEnsistema()) {
            temp += "ensistema = ?, ";
            lista.add(after.getEnsistema());
        }
        if (before.getEsadmon() != after.getEsadmon()) {
            temp += "esadmon = ?, ";
            lista.add(after.getEsadmon());
        }
        if (before.getFechaactivo() != null && !before.getFechaactivo().equals(after.getFechaactivo())) {
            temp += "fechaactivo = ?, ";
            lista.add(after.getFechaactivo());
        } else if (before.getFechaactivo() != after.getFechaactivo() && (before.getFechaactivo() == null || after.getFechaactivo() == null)) {
            temp += "fechaactivo = ?, ";
            lista.add(after.getFechaactivo());
        }
        if (before.getHoraactivo() != null && !before.getHoraactivo().equals(after.getHoraactivo())) {
            temp += "horaactivo = ?, ";
            lista.add(after.getHoraactivo());
        } else if (before.getHoraactivo() != after.getHoraactivo() && (before.getHoraactivo() == null || after.getHoraactivo() == null)) {
            temp += "horaactivo = ?, ";
            lista.add(after.getHoraactivo());
        }
        // Something changed, so the trailing ", " is cut off and the key condition is added; e.g.
        // only status 1 to 2 gives "UPDATE remo.usuarios SET status = ? WHERE idpersonal = ? AND
        // idsistema = ?" with values 2 and the two keys.
        if (!temp.equals("UPDATE remo.usuarios SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idsistema = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdsistema());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing column yields the empty string, which edit stores in lastQuery.
        return "";
    }

}
