/*
 * Reads and writes rows of contabilidad.anticipos as Anticipos objects over plain JDBC. Each
 * database method opens its own connection through persistencia for the configured server, binds
 * parameters, and keeps a readable copy of the SQL in lastQuery for logging. It then closes the
 * result set, statement and connection in finally. Failures are logged and returned as -1 or null
 * instead of being thrown. edit calls find before updating and then replaces lastQuery with a
 * statement listing only the changed columns, built by getShortUpdate. The join variant of findBy
 * builds each row by calling getMapFromRS along the chain of joined DAOs.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Anticipos;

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
import java.util.Objects;
import java.util.logging.Level;

@SuppressWarnings("rawtypes")
public class AnticiposDao implements GenericDao<Anticipos> {
    /**
     * persistencia hands out connections, and server is the name given to connect on every call;
     * it is injected from the binding named "Server13".
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Each database method except getCurrentDate clears this at its start and then overwrites it,
     * so it only ever describes the latest call made on this instance.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount(cb); criteria text from a CriteriaBuilder is appended to it unchanged.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.anticipos";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.anticipos";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.anticipos WHERE IdAnticipo = ? AND IdOficina = ? ";
    /**
     * There is no column list, so values bind by position: the leading null lets the database
     * assign IdAnticipo, and the eleven placeholders must follow the table's column order, which
     * is the order used in create.
     */
    private static final String INSERT = "INSERT INTO contabilidad.anticipos VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.anticipos WHERE IdAnticipo = ? AND IdOficina = ? ";
    /**
     * Ten SET placeholders, then the two key placeholders. edit binds them in exactly this order,
     * and the key columns themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE contabilidad.anticipos SET idabono = ?, NoTalon = ?, IdCuenta = ?, PolizaNo = ?, Importe = ?, FechaCaptura = ?, imp_aplicado = ?, HoraCaptura = ?, IdPersonal = ?, Observaciones = ? WHERE IdAnticipo = ? AND IdOficina = ?";

    /**
     * Guice supplies both values; the server name picks which database persistencia connects to.
     */
    @Inject
    public AnticiposDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    /**
     * Returns the SQL rendered by the most recent call, or "" if nothing has been recorded since
     * the last reset.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns its generated IdAnticipo, or -1 if the insert fails.
     */
    @Override
    public long create(Anticipos anticipo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The RETURN_GENERATED_KEYS flag is required, or getGeneratedKeys below has no key to
            // return.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, anticipo.getIdOficina());
            pp.setLong(i++, anticipo.getIdabono());
            pp.setLong(i++, anticipo.getNoTalon());
            pp.setString(i++, anticipo.getIdCuenta());
            pp.setLong(i++, anticipo.getPolizaNo());
            pp.setDouble(i++, anticipo.getImporte());
            // java.util.Date is converted to java.sql.Date only when present, so a missing capture
            // date is stored as SQL NULL.
            pp.setDate(i++, anticipo.getFechaCaptura() != null?new java.sql.Date(anticipo.getFechaCaptura().getTime()):null);
            pp.setDouble(i++, anticipo.getImp_aplicado());
            pp.setTime(i++, anticipo.getHoraCaptura() != null?new java.sql.Time(anticipo.getHoraCaptura().getTime()):null);
            pp.setInt(i++, anticipo.getIdPersonal());
            pp.setString(i++, anticipo.getObservaciones());
            // Rendered before executing so that the failure log in the catch block shows the full
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // newId starts as the affected-row count and is replaced by the key when the driver
            // returns one. For example, if one row is inserted with key 57 the result is 57; if no
            // key row comes back, the result is 1.
            long newId = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                newId = rs.getLong(1);
            }
            return newId;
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
     * Returns -1 when no row matches the keys of obj, or when the update fails; otherwise it
     * returns the affected-row count from the driver.
     */
    @Override
    public int edit(Anticipos obj) {
        lastQuery = "";
        // The current row must be loaded first so getShortUpdate can compare old and new values.
        // find also overwrites lastQuery, which is replaced below.
        Anticipos original = find(obj);
        if (original != null) {
            Anticipos anticipo = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binding order follows UPDATE: the ten data columns, then IdAnticipo and
                // IdOficina for the WHERE clause.
                int i = 1;
                pp.setLong(i++, anticipo.getIdabono());
                pp.setLong(i++, anticipo.getNoTalon());
                pp.setString(i++, anticipo.getIdCuenta());
                pp.setLong(i++, anticipo.getPolizaNo());
                pp.setDouble(i++, anticipo.getImporte());
                pp.setDate(i++, anticipo.getFechaCaptura() != null?new java.sql.Date(anticipo.getFechaCaptura().getTime()):null);
                pp.setDouble(i++, anticipo.getImp_aplicado());
                pp.setTime(i++, anticipo.getHoraCaptura() != null?new java.sql.Time(anticipo.getHoraCaptura().getTime()):null);
                pp.setInt(i++, anticipo.getIdPersonal());
                pp.setString(i++, anticipo.getObservaciones());
                pp.setLong(i++, anticipo.getIdAnticipo());
                pp.setInt(i++, anticipo.getIdOficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int rows = ps.executeUpdate();
                // After a successful execution, lastQuery is switched from the full UPDATE to the
                // diff-only form, which is "" when no field changed.
                if (rows >= 0) {
                    lastQuery = getShortUpdate(original, anticipo);
                }
                return rows;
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
     * Deletes by the composite key IdAnticipo plus IdOficina. Only those two fields of the
     * argument are read, and the return value is the row count or -1.
     */
    @Override
    public int remove(Anticipos anticipo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, anticipo.getIdAnticipo());
            pp.setInt(i++, anticipo.getIdOficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int rows = ps.executeUpdate();
            return rows;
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
     * Looks up one row by IdAnticipo and IdOficina. It returns a new Anticipos built from that
     * row, not the argument, or null if there is no row or the query fails.
     */
    @Override
    public Anticipos find(Anticipos anticipo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, anticipo.getIdAnticipo());
            pp.setInt(i++, anticipo.getIdOficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The composite key is expected to match at most one row, so only the first row is
                // read.
                anticipo = getEntityFromRS(rs);
            } else {
                return null;
            }
            return anticipo;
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
     * Runs the SELECT produced by the JoinBuilder and returns one ModelMap per row, holding one
     * model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned without
        // connecting.
        if(jb == null) {
            return new ArrayList();
        }

        lastQuery = "";
        ModelMap mapa = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended directly, so it must bring its own leading space and keywords,
                // for example an ORDER BY.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind with setObject in list order, which must match the order of the
                    // ? marks in getPreparedCriteria.
                    for (Object item : cb.getValuesList()) {
                        ps.setObject(i++, item);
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
                // A new iterator is taken for each row so every row starts the DAO chain at the
                // first join, with column index 1.
                mapa = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mapa != null) {
                    list.add(mapa);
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
     * Same criteria handling as the join variant, but it queries this table alone and maps each
     * row with getEntityFromRS. The result is null on failure and an empty list when nothing
     * matches.
     */
    @Override
    public List<Anticipos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Anticipos anticipo = null;
        List<Anticipos> list = new ArrayList();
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
                    for (Object item : cb.getValuesList()) {
                        ps.setObject(i++, item);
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
                anticipo = getEntityFromRS(rs);
                if (anticipo != null) {
                    list.add(anticipo);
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
     * Passing null skips criteria, so FIND_BY_BASE runs as is and every row of the table is
     * returned.
     */
    @Override
    public List<Anticipos> findAll() {
        return findBy(null);
    }

    /**
     * Runs query plus optional criteria and returns the integer in the first column of the first
     * row. The result is 0 if no row comes back and -1 on failure.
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
                    for (Object item : cb.getValuesList()) {
                        ps.setObject(i++, item);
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
     * Counts rows of this table that match the criteria, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table with no criteria.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp rather than the JVM's clock, or null if no
     * row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date fecha = null;
            if (rs.next()) {
                fecha = rs.getTimestamp(1);
            } else {
                return null;
            }
            return fecha;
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
     * Maps the row the cursor is on using unqualified column labels. The caller must already have
     * called next() on rs.
     */
    @Override
    public Anticipos getEntityFromRS(ResultSet rs) throws SQLException {
        Anticipos anticipo = null;
        if (rs != null) {
            anticipo = new Anticipos();
            anticipo.setIdAnticipo(rs.getLong("IdAnticipo"));
            anticipo.setIdOficina(rs.getInt("IdOficina"));
            anticipo.setIdabono(rs.getLong("idabono"));
            anticipo.setNoTalon(rs.getLong("NoTalon"));
            anticipo.setIdCuenta(rs.getString("IdCuenta"));
            anticipo.setPolizaNo(rs.getLong("PolizaNo"));
            anticipo.setImporte(rs.getDouble("Importe"));
            anticipo.setFechaCaptura(rs.getDate("FechaCaptura"));
            anticipo.setImp_aplicado(rs.getDouble("imp_aplicado"));
            anticipo.setHoraCaptura(rs.getTime("HoraCaptura"));
            anticipo.setIdPersonal(rs.getInt("IdPersonal"));
            anticipo.setObservaciones(rs.getString("Observaciones"));
            return anticipo;
        } else {
            return null;
        }
    }

    /**
     * Maps this DAO's columns from a joined row, with labels prefixed by its alias, and then hands
     * the rest of the join chain to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mapa = null;
        Anticipos anticipo = null;

        if(rs != null && join != null) {
            String alias = null;

            // actual is non-null when a previous DAO in the chain called this method with its own
            // Join; at the start of the chain the first Join is taken from the iterator.
            if(actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            anticipo = new Anticipos();
            anticipo.setIdAnticipo(rs.getLong(alias + ".IdAnticipo")); 
            // Columns are read by label, but index still moves forward by one per field and is
            // passed on. For example, a start of 1 reaches 13 after these twelve fields.
            index ++;
            anticipo.setIdOficina(rs.getInt(alias + ".IdOficina")); 
            index ++;
            anticipo.setIdabono(rs.getLong(alias + ".idabono")); 
            index ++;
            anticipo.setNoTalon(rs.getLong(alias + ".NoTalon")); 
            index ++;
            anticipo.setIdCuenta(rs.getString(alias + ".IdCuenta")); 
            index ++;
            anticipo.setPolizaNo(rs.getLong(alias + ".PolizaNo")); 
            index ++;
            anticipo.setImporte(rs.getDouble(alias + ".Importe")); 
            index ++;
            anticipo.setFechaCaptura(rs.getDate(alias + ".FechaCaptura")); 
            index ++;
            anticipo.setImp_aplicado(rs.getDouble(alias + ".imp_aplicado")); 
            index ++;
            anticipo.setHoraCaptura(rs.getTime(alias + ".HoraCaptura")); 
            index ++;
            anticipo.setIdPersonal(rs.getInt(alias + ".IdPersonal")); 
            index ++;
            anticipo.setObservaciones(rs.getString(alias + ".Observaciones")); 
            index ++;

            // The next DAO is obtained from the Guice injector and called with the same iterator,
            // so the recursion continues until the joins run out. The last DAO creates the
            // ModelMap, and each level adds its own model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mapa = dao.getMapFromRS(rs, index, join, j);
            } else {
                mapa = new ModelMap(new HashMap());
            }
            // The entity is keyed by this join's alias, so two joins with the same alias would map
            // to the same key.
            mapa.addModel(alias, anticipo);
        }
        return mapa;
    }
    /**
     * Genera el statement de UPDATE con lo cambios realizados
     * @param before La entidad antes de los cambios
     * @param after La entidad después de los cambios
     * @return El statement generado
     * @throws SQLException Generada por la base de datos    
     */
    private String getShortUpdate(Anticipos before, Anticipos after) throws SQLException {
        // Adds an "X = ?, " fragment and its new value for each field that differs, then renders
        // the statement with the values filled in, for logging only.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contabilidad.anticipos SET ";
        // Primitive fields use != and doubles such as Importe compare exactly. In edit the two key
        // fields are the ones find matched on, so they do not differ there.
        if(before.getIdAnticipo() != after.getIdAnticipo()) {
            temp += "IdAnticipo = ?, ";
            lista.add(after.getIdAnticipo());
        }
        if(before.getIdOficina() != after.getIdOficina()) {
            temp += "IdOficina = ?, ";
            lista.add(after.getIdOficina());
        }
        if(before.getIdabono() != after.getIdabono()) {
            temp += "idabono = ?, ";
            lista.add(after.getIdabono());
        }
        if(before.getNoTalon() != after.getNoTalon()) {
            temp += "NoTalon = ?, ";
            lista.add(after.getNoTalon());
        }
        // Objects.equals treats two nulls as equal and one null as a change.
        if(!Objects.equals(before.getIdCuenta(), after.getIdCuenta())) {
            temp += "IdCuenta = ?, ";
            lista.add(after.getIdCuenta());
        }
        if(before.getPolizaNo() != after.getPolizaNo()) {
            temp += "PolizaNo = ?, ";
            lista.add(after.getPolizaNo());
        }
        if(before.getImporte() != after.getImporte()) {
            temp += "Importe = ?, ";
            lista.add(after.getImporte());
        }        
        // When the old date exists, equals decides, and a new null counts as a change. When it is
        // null, the else branch fires only if the new date is non-null. For example, null and null
        // adds nothing, while null and a date adds the column.
        if (before.getFechaCaptura() != null) {
            if(!before.getFechaCaptura().equals(after.getFechaCaptura())) {
                temp += "FechaCaptura = ?, ";
                lista.add(after.getFechaCaptura());
            }
        }else if(before.getFechaCaptura() != after.getFechaCaptura() && (before.getFechaCaptura() == null || after.getFechaCaptura() == null)) {
                temp += "FechaCaptura = ?, ";
                lista.add(after.getFechaCaptura());
        }
        if(before.getImp_aplicado() != after.getImp_aplicado()) {
            temp += "imp_aplicado = ?, ";
            lista.add(after.getImp_aplicado());
        }        
        // Same null handling as FechaCaptura, applied to the capture time.
        if (before.getHoraCaptura() != null) {
            if(!before.getHoraCaptura().equals(after.getHoraCaptura())) {
                temp += "HoraCaptura = ?, ";
                lista.add(after.getHoraCaptura());
            }
        }else if(before.getHoraCaptura() != after.getHoraCaptura() && (before.getHoraCaptura() == null || after.getHoraCaptura() == null)) {
                temp += "HoraCaptura = ?, ";
                lista.add(after.getHoraCaptura());
        }
        if(before.getIdPersonal() != after.getIdPersonal()) {
            temp += "IdPersonal = ?, ";
            lista.add(after.getIdPersonal());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "Observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // If anything changed, the trailing ", " (2 characters) is cut and the key filter is
        // appended. For example, if only Importe goes from 100.0 to 150.0, the result is "UPDATE
        // contabilidad.anticipos SET Importe = ? WHERE IdAnticipo = ? AND IdOficina = ?" rendered
        // with 150.0 and both keys.
        if(!temp.equals("UPDATE contabilidad.anticipos SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE IdAnticipo = ? AND IdOficina = ?";
            lista.add(after.getIdAnticipo());
            lista.add(after.getIdOficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // The header was never extended because no field differs, so there is no statement to
            // record.
            return "";
        }
    }
}
