/*
 * Maps rows of talones.usuarios to Usuarios objects and back through plain JDBC, opening one
 * connection per call from the injected Persistencia for the injected server name and closing it
 * in each method's finally block. Writes bind values through PreparedParams in the exact
 * placeholder order of their SQL constants. Reads build statements from a base query plus
 * CriteriaBuilder text. edit calls find first and, after a successful update, uses getShortUpdate
 * to record only the columns that changed. getMapFromRS lets join queries pass one ResultSet from
 * DAO to DAO. Most public methods reset and refill lastQuery, and failures are logged and returned
 * as -1 or null rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Usuarios;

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
 * DAO para {@link Usuarios} en la clase {@link Usuarios}.
 */
public class UsuariosDao implements GenericDao<Usuarios> {

    /**
     * Referencia a la {@link Persistencia} para esta DAO
     */
    protected Persistencia persistencia;
    /**
     * Contiene la informacion del servidor de la base de datos
     */
    protected String server;
    /**
     * Contiene la informacion de la ultima sentencia SQL para depuracion.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(CriteriaBuilder); getCount appends " WHERE " plus the criteria when
     * the criteria carry values, and appends the criteria directly otherwise.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.usuarios";
    /**
     * Unfiltered select that findBy(CriteriaBuilder) extends with criteria text; findAll runs it
     * bare by passing null.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.usuarios";
    /**
     * The key is the pair idpersonal and idprograma, bound in that order as parameters 1 and 2;
     * remove uses the same pair.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.usuarios WHERE idpersonal = ? AND idprograma = ? ";
    /**
     * There is no column list, so the nine values bind by the table's column order; create sets
     * them as idpersonal, idprograma, password, fechapass, status, ensistema, esadmon,
     * fechaactivo, horaactivo, and that order has to match the table definition.
     */
    private static final String INSERT = "INSERT INTO talones.usuarios VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.usuarios WHERE idpersonal = ? AND idprograma = ? ";
    /**
     * Seven SET placeholders come first and the two key placeholders come last, so edit binds the
     * key at positions 8 and 9; the key columns themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE talones.usuarios SET password = ?, fechapass = ?, status = ?, ensistema = ?, esadmon = ?, fechaactivo = ?, horaactivo = ? WHERE idpersonal = ? AND idprograma = ?";

    /**
     * guice crea un objeto con las Configuraciones incializadas en el
     * constructor
     *
     * @param persistencia injected persistencia connection helper
     * @param server       injected the server to use
     */
    @Inject
    public UsuariosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        // Every method passes this name to persistencia.connect, so all calls on one instance go
        // to the same database server.
        this.server = server;
    }

    /**
     * @return {@link String} devuelve la ultima ejecucion almacenada en
     *         lastQuery.
     */
    public String getLastQuery() {
        // The value reflects only the most recent call on this instance that set it;
        // getCurrentDate and getMapFromRS leave it untouched.
        return lastQuery;
    }

    /**
     * @see GenericDao#create(Object)
     */
    @Override
    public long create(Usuarios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        // The connection is opened per call and closed in finally, so no connection outlives the
        // method.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // placeholder counter
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdprograma());
            pp.setString(i++, o.getPassword());
            // A null date is bound as SQL NULL; a non-null java.util.Date is rebuilt from its
            // millisecond value as the java.sql type the column expects.
            pp.setDate(i++, o.getFechapass() != null ? new java.sql.Date(o.getFechapass().getTime()) : null);
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getEnsistema());
            pp.setInt(i++, o.getEsadmon());
            pp.setDate(i++, o.getFechaactivo() != null ? new java.sql.Date(o.getFechaactivo().getTime()) : null);
            pp.setTime(i++, o.getHoraactivo() != null ? new java.sql.Time(o.getHoraactivo().getTime()) : null);
            // lastQuery is filled before execution, so it still holds this statement text when
            // executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key holds the affected-row count returned by executeUpdate, normally 1 for the
            // single inserted row, not a generated key.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException; -1 lets callers tell a failure apart from a
        // row count.
        return -1L;
    }

    /**
     * @see GenericDao#edit(Object)
     */
    @Override
    public int edit(Usuarios obj) {
        lastQuery = "";
        // The stored row is looked up by the two key fields first; when none is found, no UPDATE
        // runs and -1 is returned. find uses and closes its own connection.
        Usuarios original = find(obj);
        if (original != null) {
            Usuarios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1; // placeholder counter
                pp.setString(i++, o.getPassword());
                pp.setDate(i++, o.getFechapass() != null ? new java.sql.Date(o.getFechapass().getTime()) : null);
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getEnsistema());
                pp.setInt(i++, o.getEsadmon());
                pp.setDate(i++, o.getFechaactivo() != null ? new java.sql.Date(o.getFechaactivo().getTime()) : null);
                pp.setTime(i++, o.getHoraactivo() != null ? new java.sql.Time(o.getHoraactivo().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdprograma());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update, lastQuery is replaced with text naming only the changed
                    // columns. When nothing differed, getShortUpdate returns an empty string and
                    // lastQuery ends up empty.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 covers both a missing original row and a logged SQLException.
        return -1;
    }

    /**
     * @see GenericDao#remove(Object)
     */
    @Override
    public int remove(Usuarios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // placeholder counter
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdprograma());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Gives 0 when no row matches the key pair and the number of deleted rows otherwise.
            key = ps.executeUpdate();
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
     * @see GenericDao#find(Object)
     */
    @Override
    public Usuarios find(Usuarios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // placeholder counter
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdprograma());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read. Reassigning the parameter o leaves the caller's
            // object unchanged; a fresh entity is returned.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // null here means no row matched; the null at the end means a SQLException was
                // logged.
                return null;
            }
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
     * @see GenericDao#findBy(CriteriaBuilder, JoinBuilder)
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no statement text to run, so an empty list comes back
        // without opening a connection.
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
            // fill the prepared statement with the values
            if (cb == null) {
                // There are three shapes. Without criteria, the join text runs alone. Criteria
                // with values get " WHERE " plus the prepared criteria. Criteria without values
                // have their text appended directly, so that text has to supply its own leading
                // space and keyword.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind positionally from 1 in list order, which must match the order of
                    // the ? marks in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join is consumed
                // again for every row, and column counting starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            // No rows gives an empty list; a failure gives the null at the end.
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
     * @see GenericDao#findBy(CriteriaBuilder)
     */
    @Override
    public List<Usuarios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Usuarios o = null;
        List<Usuarios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // fill the prepared statement with the values
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // becomes a list entry.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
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
     * @see GenericDao#findAll()
     */
    @Override
    public List<Usuarios> findAll() {
        // Passing null selects the first branch in findBy, which runs FIND_BY_BASE with no filter
        // and returns every row.
        return findBy(null);
    }

    /**
     * @see GenericDao#getCount(CriteriaBuilder, String)
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // fill the prepared statement with the values
            if (cb == null) {
                // query is caller-supplied text, for example GET_COUNT, and follows the same three
                // shapes as findBy.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // The count sits in the first column. rows stays 0 when the query returns no row.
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
        // -1 marks a logged failure, distinct from a legitimate count of 0.
        return -1;
    }

    /**
     * @see GenericDao#getCount(CriteriaBuilder)
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return (getCount(cb, GET_COUNT));
    }

    /**
     * @see GenericDao#getCount()
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Devuelve la fecha del servidor del manejador de base de datos usando la
     * sentencia de sql CURRENT_TIMESTAMP
     *
     * @return {@link java.util.Date} fecha actual del servidor
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database's own clock, not from the JVM running this
            // code.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned as is and keeps its
                // sub-second part.
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Obtiene la representacion de un rs de una columna de la base de datos y
     * llena un objeto con ella.
     *
     * @param rs {@link ResultSet} el resultset iterado.
     * @return {@link Usuarios} objeto con los datos obtenidos de rs, o null si rs es nulo.
     * @throws java.sql.SQLException rs puede devolver un SQLException
     */
    @Override
    public Usuarios getEntityFromRS(ResultSet rs) throws SQLException {
        Usuarios o;
        if (rs != null) {
            o = new Usuarios();
            // JDBC getInt returns 0 for SQL NULL, so a null integer column shows up as 0, while a
            // null date or time column stays null.
            o.setIdpersonal(rs.getInt("idpersonal")); // -- no null 
            o.setIdprograma(rs.getInt("idprograma")); // -- no null 
            o.setPassword(rs.getString("password"));
            o.setFechapass(rs.getDate("fechapass"));  // -- null 
            o.setStatus(rs.getInt("status"));
            o.setEnsistema(rs.getInt("ensistema"));
            o.setEsadmon(rs.getInt("esadmon"));
            o.setFechaactivo(rs.getDate("fechaactivo"));  // -- null 
            o.setHoraactivo(rs.getTime("horaactivo"));  // -- null 
        } else {
            return null;
        }
        return o;
    }

    /**
     * Obtiene la representacion de un rs de una columna de la base de datos y
     * llena un mapa con ella
     *
     * @param rs    {@link ResultSet}
     * @param index entra el indice para comenzar a obtener las columnas
     * @param join  objeto join para saltar los diferentes joins de la imagen
     *              del resultset.
     * @param actual   join que identifica esta tabla.
     * @return {@link ModelMap} mapa con los DAO relacionados.
     * @throws InstantiationException excepcion de la creacion del DAO
     * @throws IllegalAccessException excepcion de creacion del DAO
     * @throws SQLException           excepcion de obtencion del rs
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        GenericDao dao;
        ModelMap mc = null;
        Usuarios o = null;
        // Both the ResultSet and the join iterator are required; without them the method returns a
        // null map.
        if (rs != null && join != null) {
            Join j;
            // process the class and advance to the next join
            String alias = null;
            // le alias no puede ser nullo 
            if (actual != null) {
                // When another DAO calls in, actual is the join that caller already took from the
                // iterator, so its alias is used without advancing. At the top-level call actual
                // is null, and this DAO takes the first join itself.
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Usuarios();
            // Columns are looked up by the label alias.column, so the join's select list has to
            // expose labels in that form.
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); // -- no null 
            // index advances once per column read, so a call that starts at 1 reaches 10 after the
            // nine columns and passes 10 on to the next DAO.
            index++;
            o.setIdprograma(rs.getInt(alias + ".idprograma")); // -- no null 
            index++;
            o.setPassword(rs.getString(alias + ".password"));
            index++;
            o.setFechapass(rs.getDate(alias + ".fechapass"));  // -- null 
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setEnsistema(rs.getInt(alias + ".ensistema"));
            index++;
            o.setEsadmon(rs.getInt(alias + ".esadmon"));
            index++;
            o.setFechaactivo(rs.getDate(alias + ".fechaactivo"));  // -- null 
            index++;
            o.setHoraactivo(rs.getTime(alias + ".horaactivo"));  // -- null 
            index++;
            // If another join follows, its DAO class is resolved through the Guice injector and
            // reading continues there, recursively.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    // This unchecked exception aborts the whole row; findBy(CriteriaBuilder,
                    // JoinBuilder) catches it, logs it and returns null.
                    throw new RuntimeException(
                            "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject()
                        .getInstance(j.getDao());
                // The last DAO in the chain creates the map. Each caller then adds its own entity
                // on return, keyed by alias. With joins u then p, the p DAO creates the map and
                // adds p, then this method adds u.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        // return the complete map
        return mc;
    }

    /**
     * Compara las diferencias existentes entre editObj y originalObj y devuelve
     * el update sql limitado unicamente a las columnas que necesitan
     * actualizacion. (asume que el param es un objeto original y otro que tiene
     * modificaciones)
     *
     * @param originalObj the original original del objeto
     * @param editObj     Modified object
     * @return {@link String} UPDATE sql
     * @throws SQLException exception for the rs constructor
     */
    private String getShortUpdate(Usuarios originalObj, Usuarios editObj) throws SQLException {
        // lista collects values in the same order as the placeholders appended to temp, and the
        // two key values are added last.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.usuarios SET ";

        if (originalObj.getIdpersonal() != editObj.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add((Object) editObj.getIdpersonal());
        }

        if (originalObj.getIdprograma() != editObj.getIdprograma()) {
            temp += "idprograma = ?, ";
            lista.add((Object) editObj.getIdprograma());
        }

        // password is compared with equals called on the original's value, so a change is detected
        // in either direction of content.
        if (!originalObj.getPassword().equals(editObj.getPassword())) {
            temp += "password = ?, ";
            lista.add((Object) editObj.getPassword());
        }

        // This is a null-aware comparison. The first branch catches a non-null original that
        // differs, including a null edit, because equals(null) is false. The second catches a null
        // original with a non-null edit. When both are null the column is skipped.
        if (originalObj.getFechapass() != null && !originalObj.getFechapass().equals(editObj.getFechapass())) {
            temp += "fechapass = ?, ";
            lista.add((Object) editObj.getFechapass());
        } else if (originalObj.getFechapass() != editObj.getFechapass()
                && (originalObj.getFechapass() == null || editObj.getFechapass() == null)) {
            temp += "fechapass = ?, ";
            lista.add((Object) editObj.getFechapass());
        }

        if (originalObj.getStatus() != editObj.getStatus()) {
            temp += "status = ?, ";
            lista.add((Object) editObj.getStatus());
        }

        if (originalObj.getEnsistema() != editObj.getEnsistema()) {
            temp += "ensistema = ?, ";
            lista.add((Object) editObj.getEnsistema());
        }

        if (originalObj.getEsadmon() != editObj.getEsadmon()) {
            temp += "esadmon = ?, ";
            lista.add((Object) editObj.getEsadmon());
        }

        // Same two-branch null handling as fechapass, applied to fechaactivo.
        if (originalObj.getFechaactivo() != null && !originalObj.getFechaactivo().equals(editObj.getFechaactivo())) {
            temp += "fechaactivo = ?, ";
            lista.add((Object) editObj.getFechaactivo());
        } else if (originalObj.getFechaactivo() != editObj.getFechaactivo()
                && (originalObj.getFechaactivo() == null || editObj.getFechaactivo() == null)) {
            temp += "fechaactivo = ?, ";
            lista.add((Object) editObj.getFechaactivo());
        }

        // Same two-branch null handling, applied to horaactivo.
        if (originalObj.getHoraactivo() != null && !originalObj.getHoraactivo().equals(editObj.getHoraactivo())) {
            temp += "horaactivo = ?, ";
            lista.add((Object) editObj.getHoraactivo());
        } else if (originalObj.getHoraactivo() != editObj.getHoraactivo()
                && (originalObj.getHoraactivo() == null || editObj.getHoraactivo() == null)) {
            temp += "horaactivo = ?, ";
            lista.add((Object) editObj.getHoraactivo());
        }

        // If any column was added, the trailing ", " (two characters) is cut and the key condition
        // is appended. For example, if only status changed from 1 to 0, the result is "UPDATE
        // talones.usuarios SET status = ? WHERE idpersonal = ? AND idprograma = ?" with values 0
        // and the two keys. The string is only recorded, never executed.
        if (!temp.equals("UPDATE talones.usuarios SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idprograma = ?";
            lista.add((Object) editObj.getIdpersonal());
            lista.add((Object) editObj.getIdprograma());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means the two objects matched in every compared column.
        return "";
    }
}
