/*
 * Reads and writes rows of the siat.rendimientosactividad table, keyed by the three columns
 * idactividad, idtiporendimiento and idtipounidad, and maps each row to a Rendimientosactividad
 * object. Every database method opens its own connection through the injected Persistencia for the
 * configured server name, binds parameters by position, runs one statement and closes the result
 * set, statement and connection in finally. The SQL text of the most recent call is kept in
 * lastQuery, so it is available to getLastQuery and is passed to the error log. Join queries map
 * each row into a ModelMap by chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Rendimientosactividad;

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
 * Implements GenericDao over one table; methods return -1 or null when an SQLException is caught
 * and logged, instead of throwing.
 */
public class RendimientosactividadDao implements GenericDao<Rendimientosactividad> {

    /**
     * Source of connections; connect(server) is called once per operation, and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected from the named binding and passed to every connect call.
     */
    protected String server;
    /**
     * Holds the SQL of the last call on this instance, with parameter values filled in; it is
     * reset to an empty string at the start of each query method and set before execution so a
     * failure log can show it.
     */
    protected String lastQuery;
    /**
     * Used by the count overloads that take no query; criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.rendimientosactividad";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.rendimientosactividad";
    /**
     * The three key columns together identify a single row, so find reads at most the first match.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.rendimientosactividad WHERE idactividad = ? AND idtiporendimiento = ? AND idtipounidad = ? ";
/**
 * No column list is given, so the twelve placeholders are filled in the table's column order;
 * create must bind in exactly that order.
 */
private static final String INSERT = "INSERT INTO siat.rendimientosactividad VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM siat.rendimientosactividad WHERE idactividad = ? AND idtiporendimiento = ? AND idtipounidad = ? ";
/**
 * Nine SET placeholders come first and the three key placeholders last, which is the order edit
 * binds them in.
 */
private static final String UPDATE = "UPDATE siat.rendimientosactividad SET amarillo = ?, rojo = ?, estatus = ?, tipocroquis = ?, aplicaposicion = ?, aplicasemaforo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idactividad = ? AND idtiporendimiento = ? AND idtipounidad = ?";

    /**
     * Built by the injector; lastQuery starts empty so getLastQuery never returns null before the
     * first call.
     */
    @Inject
    public RendimientosactividadDao(Persistencia persistencia, @Named(value = "Server205") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Se inserta un nuevo objeto en la bd.
     *
     * @param o datos del objeto
     * @return numero de registros insertados
     */
    @Override
    public long create(Rendimientosactividad o) {
        // Clears the previous statement so a failure here is not logged with an older query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
ps = conn.prepareStatement(INSERT);
PreparedParams pp = new PreparedParams(ps);

// Parameter indexes are 1-based in JDBC; the post-increment gives 1 to idactividad and 12 to
// horamod.
int i = 1;
//Set all Param
pp.setInt(i++, o.getIdactividad());
pp.setInt(i++, o.getIdtiporendimiento());
pp.setInt(i++, o.getIdtipounidad());
pp.setDouble(i++, o.getAmarillo());
pp.setDouble(i++, o.getRojo());
pp.setInt(i++, o.getEstatus());
pp.setInt(i++, o.getTipocroquis());
pp.setInt(i++, o.getAplicaposicion());
pp.setInt(i++, o.getAplicasemaforo());
pp.setInt(i++, o.getIdpersonal());
// A null date is bound as SQL NULL; otherwise the millisecond value is copied into a
// java.sql.Date, which is what the JDBC setter needs.
pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
	              // The readable query is built before executeUpdate so that, if the insert fails,
	              // the log entry shows the values that were sent.
	              lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()); 
            // The value returned is the row count from executeUpdate, not a generated key; a
            // successful single insert gives 1.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when the catch block ran, so -1 means failure and never a row count.
        return -1;
    }

    /**
     * Se actualizan los datos del objeto en la bd.
     *
     * @param obj datos del objeto
     * @return numero de registros afectados
     */
    @Override
    public int edit(Rendimientosactividad obj) {
        lastQuery = "";

        // The current row is loaded first; it is needed later to build the diff logged in
        // lastQuery, and when no row has these keys the update is skipped and -1 is returned.
        Rendimientosactividad original = find(obj);
        if (original != null) {
            Rendimientosactividad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                //Set all Param
pp.setDouble(i++, o.getAmarillo());
pp.setDouble(i++, o.getRojo());
pp.setInt(i++, o.getEstatus());
pp.setInt(i++, o.getTipocroquis());
pp.setInt(i++, o.getAplicaposicion());
pp.setInt(i++, o.getAplicasemaforo());
pp.setInt(i++, o.getIdpersonal());
pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
//PKs
pp.setInt(i++, o.getIdactividad());
pp.setInt(i++, o.getIdtiporendimiento());
pp.setInt(i++, o.getIdtipounidad());
	                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst()); 
                key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so after a successful
                // run lastQuery holds only the changed columns, or an empty string when no field
                // differs from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, obj);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Returned both when the row was not found and when the update failed.
        return -1;
    }

    /**
     * Se elimina el objeto en la bd.
     *
     * @param o datos del objeto
     * @return numero de registros eliminados
     */
    @Override
    public int remove(Rendimientosactividad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
// Deletes by the full three-column key, so at most the one matching row is removed.
ps = conn.prepareStatement(DELETE);
PreparedParams pp = new PreparedParams(ps);

int i = 1;
//PKs
pp.setInt(i++, o.getIdactividad());
pp.setInt(i++, o.getIdtiporendimiento());
pp.setInt(i++, o.getIdtipounidad());
	        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()); 
            // Returns the number of deleted rows: 0 when no row matched, 1 when it did.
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
     * Busca el objeto en la bd.
     *
     * @param o datos del objeto
     * @return objeto cargado desde bd
     */
    @Override
    public Rendimientosactividad find(Rendimientosactividad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
// Only the key fields of the argument are read; its other fields are ignored.
ps = conn.prepareStatement(FIND_BY_ID);
PreparedParams pp = new PreparedParams(ps);

int i = 1;
//PKs
pp.setInt(i++, o.getIdactividad());
pp.setInt(i++, o.getIdtiporendimiento());
pp.setInt(i++, o.getIdtipounidad());
	        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null; the cursor is on the first row otherwise.
            if (!rs.next()) {
                return null;
            }
            // The argument variable is reassigned to a new object, so the caller's instance is
            // left unchanged.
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
     * Busca los objetos relacionados en la bd por medio de la clase
 JoinBuilder.
     *
     * @param cb Opcional
     * @param jb objeto con informacion acerca de los joins a realizar
     * @return regresa una lista de ModelMap, cada modelo se encuentra bajo el alias de su join.
     *
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without join information there is no SQL to run, so an empty list is returned without
        // opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The base SQL is the JoinBuilder's string; criteria, if any, are appended to it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; with no values the
                // criteria text is appended as it stands.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {

                    // Values are bound in list order, so the list must follow the order of the
                    // placeholders in getPreparedCriteria.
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
                // A fresh iterator over the join list is used for each row, starting at column
                // index 1, so every row is mapped from the first join onward.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null, unlike the empty list above, means the query failed.
        return null;

    }

    /**
     * Busca los objetos en la bd.
     *
     * @param cb Opcional
     * @return Lista de objetos cargado de la(s) fila(s) encontrada en bd
     */
    @Override
    public List<Rendimientosactividad> findBy(CriteriaBuilder cb) {
        // Same criteria handling as the join version, but against the whole table and mapping each
        // row with getEntityFromRS.
        lastQuery = "";
        Rendimientosactividad o = null;
        List<Rendimientosactividad> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria every row of the table is read; findAll relies on this path.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // For example, criteria "idactividad = ?" with one value produces "SELECT * FROM
                // siat.rendimientosactividad WHERE idactividad = ?".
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Returned only after a logged SQLException; an empty table gives an empty list instead.
        return null;
    }

    /**
     * Regresa todos los registros en la bd.
     *
     * @return lista de todos los registros
     */
    @Override
    public List<Rendimientosactividad> findAll() {
        // A null CriteriaBuilder selects every row.
        return findBy(null);
    }

    /**
     * Regresa la cantidad de filas recuperadas por la consulta en la bd.
     *
     * @param cb opcional
     * @param query obligatoria
     * @return cantidad de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query must return the count in its first column, since only column 1 of the first
        // row is read.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The caller's query is used as given when there are no criteria.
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
            // A query that returns no rows leaves rows at 0.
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
        // -1 marks a failed query, so it can be told apart from a real count of 0.
        return -1;
    }

    /**
     * Regresa la cantidad de filas de todos los registros en la bd.
     *
     * @param cb opcional
     * @return cantidad de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the rows matching the criteria over the whole table using the fixed COUNT(*)
        // query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Regresa la cantidad de filas de todos los registros en la bd.
     *
     * @return cantidad de registros
     */
    @Override
    public int getCount() {
        // Counts every row of the table.
        return getCount(null);
    }

    /**
     * Regresa la fecha actual desde la bd.
     *
     * @return fecha del servidor de base de datos
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Asks the database for its own clock, so the time comes from the database server rather
        // than from this JVM; lastQuery is not changed by this method.
        String qr = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(qr);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp returned by JDBC is a subclass of java.util.Date, so it is returned
            // directly.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, qr, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Regresa un objeto cargado desde el ResultSet.
     *
     * @param rs El ResultSet solo se encarga de recorrer la fila teniendo que
     * obtener cada dato en cada metodo.
     * @return objeto cargado con los datos de la fila.
     */
    @Override
    public Rendimientosactividad getEntityFromRS(ResultSet rs) throws SQLException {
        Rendimientosactividad o = null;
        // Reads only the row the cursor is on and does not move the cursor; callers call next
        // first.
        if (rs != null) {
            o = new Rendimientosactividad();
// Columns are read by plain name, so this suits queries on this table alone; join results use
// alias-qualified names in getMapFromRS instead.
o.setIdactividad(rs.getInt("idactividad"));
o.setIdtiporendimiento(rs.getInt("idtiporendimiento"));
o.setIdtipounidad(rs.getInt("idtipounidad"));
// getInt and getDouble return 0 for SQL NULL under JDBC, so a NULL number is not told apart from
// zero here.
o.setAmarillo(rs.getDouble("amarillo"));
o.setRojo(rs.getDouble("rojo"));
o.setEstatus(rs.getInt("estatus"));
o.setTipocroquis(rs.getInt("tipocroquis"));
o.setAplicaposicion(rs.getInt("aplicaposicion"));
o.setAplicasemaforo(rs.getInt("aplicasemaforo"));
o.setIdpersonal(rs.getInt("idpersonal"));
// getDate and getTime return null for SQL NULL, so these two fields may be null.
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Se utiliza con la relacion en cascada (1-N).
     *
     * @param rs El ResultSet donde se van recorriendo las filas
     * @param index ayuda a recorrer dinamicamente cada columna en el orden
     * presentado, con el fin de mapear los datos por clase
     * @param join orden de cada clase relacionada
     * @param actual clase actual que relaciona con la anterior
     * @return mapa con las clases relacionadas
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws
            SQLException,
            InstantiationException,
            IllegalAccessException {

        ModelMap mc = null;
        Rendimientosactividad o = null;
        // Without a result set or join iterator nothing is mapped and null is returned.
        if (rs != null && join != null) {
            String alias = null;
            // When called by another DAO in the chain, actual is the join that caller took for
            // this DAO; on the first call the first join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    //Este metodo esta diseñado para que un atributo por cada nivel, si existe mas de uno se debe modificar
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // Columns are read by the label alias plus column name, for example "r.rojo" when the
            // alias is "r".
            o = new Rendimientosactividad();

            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            // index goes up once per column read, twelve in all, and the new value is passed on to
            // the next DAO in the chain.
            index++;
            o.setIdtiporendimiento(rs.getInt(alias + ".idtiporendimiento"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setAmarillo(rs.getDouble(alias + ".amarillo"));
            index++;
            o.setRojo(rs.getDouble(alias + ".rojo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTipocroquis(rs.getInt(alias + ".tipocroquis"));
            index++;
            o.setAplicaposicion(rs.getInt(alias + ".aplicaposicion"));
            index++;
            o.setAplicasemaforo(rs.getInt(alias + ".aplicasemaforo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // Any remaining join is handed to its own DAO, which maps its alias from the same row
            // and continues the chain.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so it stops the whole row with a
                // RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The recursion goes down to the last join; for joins a and b this DAO reads a,
                // b's DAO reads b, finds no more joins and creates the map, adds b, and this DAO
                // then adds a.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map that every level adds its model
                // to on the way back.
                mc = new ModelMap(new HashMap());
            }
            // Each model is stored under its own join alias, which is how callers find it in the
            // map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE statement that lists only the fields that differ between the stored
     * row and the new values, with parameters filled in; edit uses it for lastQuery.
     */
    private String getShortUpdate(Rendimientosactividad before, Rendimientosactividad after) throws SQLException { //NOPMD
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE siat.rendimientosactividad SET ";
        // Fields are compared one by one; each difference adds "column = ?, " and its new value to
        // lista in the same order.
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getIdtiporendimiento() != after.getIdtiporendimiento()) {
            temp += "idtiporendimiento = ?, ";
            lista.add(after.getIdtiporendimiento());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        // Doubles are compared with !=, so any difference in value counts as a change.
        if (before.getAmarillo() != after.getAmarillo()) {
            temp += "amarillo = ?, ";
            lista.add(after.getAmarillo());
        }
        if (before.getRojo() != after.getRojo()) {
            temp += "rojo = ?, ";
            lista.add(after.getRojo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getTipocroquis() != after.getTipocroquis()) {
            temp += "tipocroquis = ?, ";
            lista.add(after.getTipocroquis());
        }
        if (before.getAplicaposicion() != after.getAplicaposicion()) {
            temp += "aplicaposicion = ?, ";
            lista.add(after.getAplicaposicion());
        }
        if (before.getAplicasemaforo() != after.getAplicasemaforo()) {
            temp += "aplicasemaforo = ?, ";
            lista.add(after.getAplicasemaforo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Covers a stored date that differs from the new one, including a new value of null.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch comparison as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Text still equal to the prefix means no field differs, and an empty string is returned.
        if (!temp.equals("UPDATE siat.rendimientosactividad SET ")) {
            // Cuts the trailing ", "; for example, with only rojo changed the result is "... SET
            // rojo = ? WHERE idactividad = ? AND idtiporendimiento = ? AND idtipounidad = ?" with
            // four values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idactividad = ? AND idtiporendimiento = ? AND idtipounidad = ?";
            // The key values come from the new object and are added after the changed values, so
            // they match the three WHERE placeholders.
            lista.add(after.getIdactividad());
            lista.add(after.getIdtiporendimiento());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
