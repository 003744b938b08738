/*
 * Data access for the th.referencias table, where each row is keyed by the pair idreferencia and
 * idcandidato and maps to one Referencias object. Each public method opens its own connection from
 * the injected Persistencia for the configured server, runs one prepared statement, and closes the
 * result set, statement and connection in a finally block. Every operation fills the shared
 * lastQuery field with the statement text and its bound values, and the logger receives that text
 * when a SQLException is caught. Failures are not rethrown: counts and keys come back as -1, and
 * lookups and lists come back as null. Join queries are mapped by getMapFromRS, which hands the
 * rest of the row to the next join's DAO, taken from the Guice injector.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Referencias;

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
 * Implements the GenericDao contract for Referencias. Instances hold no connection between calls,
 * but every call overwrites lastQuery, so one instance used by several threads can report the
 * wrong statement.
 */
public class ReferenciasDao implements GenericDao<Referencias>{
    

    /**
     * Source of connections; connect(server) is called once per method, and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;    
    /**
     * Server name injected under the name "Server13" and passed to persistencia.connect on every
     * call.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in; edit replaces it with a
     * reduced UPDATE that lists only the changed columns, or with an empty string when nothing
     * changed.
     */
    protected String lastQuery = "";
    /**
     * Default count query used by getCount(cb) and getCount(); a criteria suffix may be appended
     * to it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM th.referencias";
    /**
     * Base SELECT used by findBy(cb); the criteria text is appended after it.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM th.referencias";
    /**
     * Lookup by the composite key; the first parameter is idreferencia and the second is
     * idcandidato.
     */
    private final static String FIND_BY_ID = "SELECT * FROM th.referencias WHERE idreferencia = ? AND idcandidato = ? ";
    /**
     * No column list is given, so the values fill the table's columns in their declared order:
     * null goes to the first column, and the setter calls in create must follow the remaining
     * columns one for one.
     */
    private final static String INSERT = "INSERT INTO th.referencias VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM th.referencias WHERE idreferencia = ? AND idcandidato = ? ";
    /**
     * The SET columns are bound in the order written here, and the last two placeholders are the
     * key, matching the order of the pp calls in edit.
     */
    private final static String UPDATE = "UPDATE th.referencias SET fecha = ?, empresa = ?, lada = ?, telefono = ?, lada2 = ?, telefono2 = ?, nombrecontacto = ?, puestocontacto = ?, correocontacto = ?, laboro = ?, puesto = ?, tipounidad = ?, dia = ?, mes = ?, year = ?, dia2 = ?, mes2 = ?, year2 = ?, motivoseparacion = ?, demando = ?, sueldofinal = ?, prestaciones = ?, genteasucargo = ?, genteasucargocuantas = ?, puntualidad = ?, iniciativa = ?, conocimientospuesto = ?, rendimiento = ?, relacion = ?, adeudos = ?, adeudosconcepto = ?, locontratarias = ?, locontratariasxq = ?, tuvoaaccidentes = ?, tuvoaccidentescual = ?, recomendable = ?, recomendablexq = ?, apto = ?, modificadopor = ?, fechamod = ?, horamod = ?, observaciones = ? WHERE idreferencia = ? AND idcandidato = ?";
    
    

    /**
     *  Constructor.
     * @param persistencia Implementacion de la interfaz Persistencia para obtener el objeto Connection.
     * @param server Nombre del servidor.
     */
    @Inject
    public ReferenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        // Both values are stored only; no connection is opened until a DAO method runs.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers read the statement text from the most recent operation, for example to log an
     * edit after it succeeds.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts one row and returns the generated key; if the driver returns no key it returns the
     * row count from executeUpdate, and -1 on a SQLException.
     */
    @Override
    public long create(Referencias o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can read the id the
            // database assigns to the null first column.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Parameter numbering starts at 1 and i++ moves to the next slot, so inserting or
            // removing one call shifts every later column.
            pp.setLong(i++, o.getIdcandidato());
            // java.util.Date values are converted to java.sql.Date through their millisecond
            // value, and a null date is bound as SQL NULL rather than dereferenced.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setString(i++,o.getEmpresa());
            pp.setString(i++,o.getLada());
            pp.setString(i++,o.getTelefono());
            pp.setString(i++,o.getLada2());
            pp.setString(i++,o.getTelefono2());
            pp.setString(i++,o.getNombrecontacto());
            pp.setString(i++,o.getPuestocontacto());
            pp.setString(i++,o.getCorreocontacto());
            pp.setInt(i++,o.getLaboro());
            pp.setString(i++,o.getPuesto());
            pp.setString(i++,o.getTipounidad());
            pp.setInt(i++,o.getDia());
            pp.setInt(i++,o.getMes());
            pp.setInt(i++,o.getYear());
            pp.setInt(i++,o.getDia2());
            pp.setInt(i++,o.getMes2());
            pp.setInt(i++,o.getYear2());
            pp.setInt(i++,o.getMotivoseparacion());
            pp.setInt(i++,o.getDemando());
            pp.setDouble(i++,o.getSueldofinal());
            pp.setString(i++,o.getPrestaciones());
            pp.setInt(i++,o.getGenteasucargo());
            pp.setInt(i++,o.getGenteasucargocuantas());
            pp.setInt(i++,o.getPuntualidad());
            pp.setInt(i++,o.getIniciativa());
            pp.setInt(i++,o.getConocimientospuesto());
            pp.setInt(i++,o.getRendimiento());
            pp.setInt(i++,o.getRelacion());
            pp.setInt(i++,o.getAdeudos());
            pp.setString(i++,o.getAdeudosconcepto());
            pp.setInt(i++,o.getLocontratarias());
            pp.setString(i++,o.getLocontratariasxq());
            pp.setInt(i++,o.getTuvoaaccidentes());
            pp.setString(i++,o.getTuvoaccidentescual());
            pp.setInt(i++,o.getRecomendable());
            pp.setString(i++,o.getRecomendablexq());
            pp.setInt(i++,o.getApto());
            pp.setInt(i++,o.getModificadopor());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod is bound as java.sql.Time, which keeps only the time of day from the stored
            // milliseconds.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++,o.getObservaciones());
            // The filled text is built before execution, so a failing insert is logged with the
            // exact values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the row count, normally 1, which stays the result only when no
            // generated key row comes back. For example, an insert that receives id 57 returns 57,
            // and an insert where the driver returns no key returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
            }
            // Returning inside try still runs the finally block, so the result set, statement and
            // connection are closed before the caller gets the key.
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
     * Updates an existing row identified by obj's key. It returns the number of rows updated, or
     * -1 when the row is not found first or when the update fails.
     */
    @Override
    public int edit(Referencias obj) {
        lastQuery = "";
        // find runs on its own connection and resets lastQuery. The row as stored is kept so
        // getShortUpdate can compare it with the new values, and a missing row skips the update
        // entirely.
        Referencias original = find(obj);
        if (original != null) {
            // Every column in the SET list is written from obj, including values that did not
            // change; the reduced statement is only for lastQuery.
            Referencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setString(i++,o.getEmpresa());
                pp.setString(i++,o.getLada());
                pp.setString(i++,o.getTelefono());
                pp.setString(i++,o.getLada2());
                pp.setString(i++,o.getTelefono2());
                pp.setString(i++,o.getNombrecontacto());
                pp.setString(i++,o.getPuestocontacto());
                pp.setString(i++,o.getCorreocontacto());
                pp.setInt(i++,o.getLaboro());
                pp.setString(i++,o.getPuesto());
                pp.setString(i++,o.getTipounidad());
                pp.setInt(i++,o.getDia());
                pp.setInt(i++,o.getMes());
                pp.setInt(i++,o.getYear());
                pp.setInt(i++,o.getDia2());
                pp.setInt(i++,o.getMes2());
                pp.setInt(i++,o.getYear2());
                pp.setInt(i++,o.getMotivoseparacion());
                pp.setInt(i++,o.getDemando());
                pp.setDouble(i++,o.getSueldofinal());
                pp.setString(i++,o.getPrestaciones());
                pp.setInt(i++,o.getGenteasucargo());
                pp.setInt(i++,o.getGenteasucargocuantas());
                pp.setInt(i++,o.getPuntualidad());
                pp.setInt(i++,o.getIniciativa());
                pp.setInt(i++,o.getConocimientospuesto());
                pp.setInt(i++,o.getRendimiento());
                pp.setInt(i++,o.getRelacion());
                pp.setInt(i++,o.getAdeudos());
                pp.setString(i++,o.getAdeudosconcepto());
                pp.setInt(i++,o.getLocontratarias());
                pp.setString(i++,o.getLocontratariasxq());
                pp.setInt(i++,o.getTuvoaaccidentes());
                pp.setString(i++,o.getTuvoaccidentescual());
                pp.setInt(i++,o.getRecomendable());
                pp.setString(i++,o.getRecomendablexq());
                pp.setInt(i++,o.getApto());
                pp.setInt(i++,o.getModificadopor());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++,o.getObservaciones());
                // The key values go last because the WHERE clause follows the 42 SET placeholders
                // in UPDATE.
                pp.setLong(i++, o.getIdreferencia());
                pp.setLong(i++, o.getIdcandidato());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // A row count of 0 means no row matched at execution time, for example because it
                // was deleted after the find above; that 0 is returned as it is.
                int key = ps.executeUpdate();
                // JDBC returns a row count of zero or more for an UPDATE, so after a successful
                // execution lastQuery is replaced by the reduced statement that lists only the
                // changed columns.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
        return -1;
    }

    /**
     * Deletes the row with o's idreferencia and idcandidato; only those two fields of o are read.
     * It returns the number of rows deleted, 0 when no row matched, and -1 on a SQLException.
     */
    @Override
    public int remove(Referencias o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdreferencia());
            pp.setLong(i++, o.getIdcandidato());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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
     * Looks up a row by the composite key in o and returns a new Referencias built from that row,
     * not the argument itself. It returns null when no row matches or when the query fails.
     */
    @Override
    public Referencias find(Referencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdreferencia());
            pp.setLong(i++, o.getIdcandidato());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is the primary lookup, so at most the first row is mapped.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
     * Runs the join statement produced by jb, optionally filtered by cb, and returns one ModelMap
     * per row with a model for each join alias. A null jb gives an empty list, and any exception
     * gives null.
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
        try{
            // The WHERE keyword is added only when cb has values to bind; with no values the
            // criteria text is appended as it is, so it must bring its own leading space and
            // keywords, such as an ordering clause.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by setObject in list order, so their order must match the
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
                // Each row gets a fresh iterator from the join list starting at column index 1, so
                // the first join's DAO (normally this one) maps the first alias and passes the
                // rest of the joins along.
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
        return null;
    }

    /**
     * Returns the Referencias rows that match cb, or every row when cb is null. An empty list
     * means no match, while null means the query failed.
     */
    @Override
    public List<Referencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Referencias o = null;
        List<Referencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // The WHERE keyword is added only when values are bound; with an empty or null
                // value list the criteria text is concatenated directly onto the base SELECT.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads unqualified column names, which matches SELECT * on this
                // single table.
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
     * Delegates with a null criteria, so the full FIND_BY_BASE statement runs with no filter.
     */
    @Override
    public List<Referencias> findAll(){
        return findBy(null);
    }

    /**
     * Runs query plus the optional criteria and reads an int from the first column of the first
     * row. query must return the count in that column; it returns 0 when no row comes back and -1
     * on a SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows in th.referencias that match cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row by passing a null criteria down to getCount(cb, query).
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP rather than the JVM clock, or null when the
     * query fails or returns no row. This is the one method that leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The java.sql.Timestamp from the driver is returned as a java.util.Date, its
                // superclass, with no copy.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row of rs to a new Referencias using unqualified column labels. The caller
     * must have moved the cursor onto a row first, and a null rs gives null.
     */
    @Override
    public Referencias getEntityFromRS(ResultSet rs)throws SQLException{
        Referencias o = null;
        if (rs != null) {
            o = new Referencias();
            o.setIdreferencia(rs.getLong("idreferencia"));
            o.setIdcandidato(rs.getLong("idcandidato"));
            o.setFecha(rs.getDate("fecha"));
            o.setEmpresa(rs.getString("empresa"));
            o.setLada(rs.getString("lada"));
            o.setTelefono(rs.getString("telefono"));
            o.setLada2(rs.getString("lada2"));
            o.setTelefono2(rs.getString("telefono2"));
            o.setNombrecontacto(rs.getString("nombrecontacto"));
            o.setPuestocontacto(rs.getString("puestocontacto"));
            o.setCorreocontacto(rs.getString("correocontacto"));
            // getInt and getDouble return 0 for SQL NULL, so a NULL in any numeric column comes
            // back as 0 in the model.
            o.setLaboro(rs.getInt("laboro"));
            o.setPuesto(rs.getString("puesto"));
            o.setTipounidad(rs.getString("tipounidad"));
            o.setDia(rs.getInt("dia"));
            o.setMes(rs.getInt("mes"));
            o.setYear(rs.getInt("year"));
            o.setDia2(rs.getInt("dia2"));
            o.setMes2(rs.getInt("mes2"));
            o.setYear2(rs.getInt("year2"));
            o.setMotivoseparacion(rs.getInt("motivoseparacion"));
            o.setDemando(rs.getInt("demando"));
            o.setSueldofinal(rs.getDouble("sueldofinal"));
            o.setPrestaciones(rs.getString("prestaciones"));
            o.setGenteasucargo(rs.getInt("genteasucargo"));
            o.setGenteasucargocuantas(rs.getInt("genteasucargocuantas"));
            o.setPuntualidad(rs.getInt("puntualidad"));
            o.setIniciativa(rs.getInt("iniciativa"));
            o.setConocimientospuesto(rs.getInt("conocimientospuesto"));
            o.setRendimiento(rs.getInt("rendimiento"));
            o.setRelacion(rs.getInt("relacion"));
            o.setAdeudos(rs.getInt("adeudos"));
            o.setAdeudosconcepto(rs.getString("adeudosconcepto"));
            o.setLocontratarias(rs.getInt("locontratarias"));
            o.setLocontratariasxq(rs.getString("locontratariasxq"));
            o.setTuvoaaccidentes(rs.getInt("tuvoaaccidentes"));
            o.setTuvoaccidentescual(rs.getString("tuvoaccidentescual"));
            o.setRecomendable(rs.getInt("recomendable"));
            o.setRecomendablexq(rs.getString("recomendablexq"));
            o.setApto(rs.getInt("apto"));
            o.setModificadopor(rs.getInt("modificadopor"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's columns from a join row, then passes control to the DAO of the next Join
     * so that one ModelMap gathers a model for each alias. The actual argument is the Join that an
     * earlier DAO already took from the iterator for this table; when it is null, this call takes
     * the first Join itself.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Referencias o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias qualifies every label read below, for example "r.empresa" when the join
            // alias is "r"; the statement built by JoinBuilder must expose its columns under those
            // labels.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Referencias();
            o.setIdreferencia(rs.getLong(alias + ".idreferencia"));
            // index counts the columns this table uses but is not used for reading, since values
            // are read by label. Starting from 1, it reaches 45 after the 44 columns and is passed
            // on in that form to the next DAO.
            index++;
            o.setIdcandidato(rs.getLong(alias + ".idcandidato"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setEmpresa(rs.getString(alias + ".empresa"));
            index++;
            o.setLada(rs.getString(alias + ".lada"));
            index++;
            o.setTelefono(rs.getString(alias + ".telefono"));
            index++;
            o.setLada2(rs.getString(alias + ".lada2"));
            index++;
            o.setTelefono2(rs.getString(alias + ".telefono2"));
            index++;
            o.setNombrecontacto(rs.getString(alias + ".nombrecontacto"));
            index++;
            o.setPuestocontacto(rs.getString(alias + ".puestocontacto"));
            index++;
            o.setCorreocontacto(rs.getString(alias + ".correocontacto"));
            index++;
            o.setLaboro(rs.getInt(alias + ".laboro"));
            index++;
            o.setPuesto(rs.getString(alias + ".puesto"));
            index++;
            o.setTipounidad(rs.getString(alias + ".tipounidad"));
            index++;
            o.setDia(rs.getInt(alias + ".dia"));
            index++;
            o.setMes(rs.getInt(alias + ".mes"));
            index++;
            o.setYear(rs.getInt(alias + ".year"));
            index++;
            o.setDia2(rs.getInt(alias + ".dia2"));
            index++;
            o.setMes2(rs.getInt(alias + ".mes2"));
            index++;
            o.setYear2(rs.getInt(alias + ".year2"));
            index++;
            o.setMotivoseparacion(rs.getInt(alias + ".motivoseparacion"));
            index++;
            o.setDemando(rs.getInt(alias + ".demando"));
            index++;
            o.setSueldofinal(rs.getDouble(alias + ".sueldofinal"));
            index++;
            o.setPrestaciones(rs.getString(alias + ".prestaciones"));
            index++;
            o.setGenteasucargo(rs.getInt(alias + ".genteasucargo"));
            index++;
            o.setGenteasucargocuantas(rs.getInt(alias + ".genteasucargocuantas"));
            index++;
            o.setPuntualidad(rs.getInt(alias + ".puntualidad"));
            index++;
            o.setIniciativa(rs.getInt(alias + ".iniciativa"));
            index++;
            o.setConocimientospuesto(rs.getInt(alias + ".conocimientospuesto"));
            index++;
            o.setRendimiento(rs.getInt(alias + ".rendimiento"));
            index++;
            o.setRelacion(rs.getInt(alias + ".relacion"));
            index++;
            o.setAdeudos(rs.getInt(alias + ".adeudos"));
            index++;
            o.setAdeudosconcepto(rs.getString(alias + ".adeudosconcepto"));
            index++;
            o.setLocontratarias(rs.getInt(alias + ".locontratarias"));
            index++;
            o.setLocontratariasxq(rs.getString(alias + ".locontratariasxq"));
            index++;
            o.setTuvoaaccidentes(rs.getInt(alias + ".tuvoaaccidentes"));
            index++;
            o.setTuvoaccidentescual(rs.getString(alias + ".tuvoaccidentescual"));
            index++;
            o.setRecomendable(rs.getInt(alias + ".recomendable"));
            index++;
            o.setRecomendablexq(rs.getString(alias + ".recomendablexq"));
            index++;
            o.setApto(rs.getInt(alias + ".apto"));
            index++;
            o.setModificadopor(rs.getInt(alias + ".modificadopor"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            // The iterator is shared down the chain, so each DAO takes the following Join. A Join
            // without a DAO class stops the mapping with a RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is looked up by class from the Guice injector on every row and for
                // each join after the first.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The ModelMap is created by the last DAO in the chain, and each earlier DAO adds
                // its own model after the recursive call returns, so the first alias is added
                // last.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // With no more joins, this level creates the map that the whole chain fills.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is stored under its alias, so two joins with the same alias would replace
            // each other's entries in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    /**
     * Builds an UPDATE that sets only the columns whose value differs between before and after,
     * with after's values filled in, for use as lastQuery. It returns an empty string when no
     * column differs.
     */
    private String getShortUpdate(Referencias before, Referencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.referencias SET ";
        // Primitive fields are compared with != and strings with equals on before's value, so each
        // column is listed at most once.
        if (before.getIdreferencia() != after.getIdreferencia()) {
            temp += "idreferencia = ?, ";
            lista.add(after.getIdreferencia());
        }
        if (before.getIdcandidato() != after.getIdcandidato()) {
            temp += "idcandidato = ?, ";
            lista.add(after.getIdcandidato());
        }
        // Dates need two checks: the first catches a non-null before that differs from after,
        // including an after of null. The second catches a null before with a non-null after, and
        // two nulls are skipped. For example, before null and after set to a date lists fecha;
        // before and after both null lists nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (!before.getEmpresa().equals(after.getEmpresa())) {
            temp += "empresa = ?, ";
            lista.add(after.getEmpresa());
        }
        if (!before.getLada().equals(after.getLada())) {
            temp += "lada = ?, ";
            lista.add(after.getLada());
        }
        if (!before.getTelefono().equals(after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        if (!before.getLada2().equals(after.getLada2())) {
            temp += "lada2 = ?, ";
            lista.add(after.getLada2());
        }
        if (!before.getTelefono2().equals(after.getTelefono2())) {
            temp += "telefono2 = ?, ";
            lista.add(after.getTelefono2());
        }
        if (!before.getNombrecontacto().equals(after.getNombrecontacto())) {
            temp += "nombrecontacto = ?, ";
            lista.add(after.getNombrecontacto());
        }
        if (!before.getPuestocontacto().equals(after.getPuestocontacto())) {
            temp += "puestocontacto = ?, ";
            lista.add(after.getPuestocontacto());
        }
        if (!before.getCorreocontacto().equals(after.getCorreocontacto())) {
            temp += "correocontacto = ?, ";
            lista.add(after.getCorreocontacto());
        }
        if (before.getLaboro() != after.getLaboro()) {
            temp += "laboro = ?, ";
            lista.add(after.getLaboro());
        }
        if (!before.getPuesto().equals(after.getPuesto())) {
            temp += "puesto = ?, ";
            lista.add(after.getPuesto());
        }
        if (!before.getTipounidad().equals(after.getTipounidad())) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getDia() != after.getDia()) {
            temp += "dia = ?, ";
            lista.add(after.getDia());
        }
        if (before.getMes() != after.getMes()) {
            temp += "mes = ?, ";
            lista.add(after.getMes());
        }
        if (before.getYear() != after.getYear()) {
            temp += "year = ?, ";
            lista.add(after.getYear());
        }
        if (before.getDia2() != after.getDia2()) {
            temp += "dia2 = ?, ";
            lista.add(after.getDia2());
        }
        if (before.getMes2() != after.getMes2()) {
            temp += "mes2 = ?, ";
            lista.add(after.getMes2());
        }
        if (before.getYear2() != after.getYear2()) {
            temp += "year2 = ?, ";
            lista.add(after.getYear2());
        }
        if (before.getMotivoseparacion() != after.getMotivoseparacion()) {
            temp += "motivoseparacion = ?, ";
            lista.add(after.getMotivoseparacion());
        }
        if (before.getDemando() != after.getDemando()) {
            temp += "demando = ?, ";
            lista.add(after.getDemando());
        }
        // sueldofinal is compared exactly as a double, so any change in the stored value, however
        // small, lists the column.
        if (before.getSueldofinal() != after.getSueldofinal()) {
            temp += "sueldofinal = ?, ";
            lista.add(after.getSueldofinal());
        }
        if (!before.getPrestaciones().equals(after.getPrestaciones())) {
            temp += "prestaciones = ?, ";
            lista.add(after.getPrestaciones());
        }
        if (before.getGenteasucargo() != after.getGenteasucargo()) {
            temp += "genteasucargo = ?, ";
            lista.add(after.getGenteasucargo());
        }
        if (before.getGenteasucargocuantas() != after.getGenteasucargocuantas()) {
            temp += "genteasucargocuantas = ?, ";
            lista.add(after.getGenteasucargocuantas());
        }
        if (before.getPuntualidad() != after.getPuntualidad()) {
            temp += "puntualidad = ?, ";
            lista.add(after.getPuntualidad());
        }
        if (before.getIniciativa() != after.getIniciativa()) {
            temp += "iniciativa = ?, ";
            lista.add(after.getIniciativa());
        }
        if (before.getConocimientospuesto() != after.getConocimientospuesto()) {
            temp += "conocimientospuesto = ?, ";
            lista.add(after.getConocimientospuesto());
        }
        if (before.getRendimiento() != after.getRendimiento()) {
            temp += "rendimiento = ?, ";
            lista.add(after.getRendimiento());
        }
        if (before.getRelacion() != after.getRelacion()) {
            temp += "relacion = ?, ";
            lista.add(after.getRelacion());
        }
        if (before.getAdeudos() != after.getAdeudos()) {
            temp += "adeudos = ?, ";
            lista.add(after.getAdeudos());
        }
        if (!before.getAdeudosconcepto().equals(after.getAdeudosconcepto())) {
            temp += "adeudosconcepto = ?, ";
            lista.add(after.getAdeudosconcepto());
        }
        if (before.getLocontratarias() != after.getLocontratarias()) {
            temp += "locontratarias = ?, ";
            lista.add(after.getLocontratarias());
        }
        if (!before.getLocontratariasxq().equals(after.getLocontratariasxq())) {
            temp += "locontratariasxq = ?, ";
            lista.add(after.getLocontratariasxq());
        }
        if (before.getTuvoaaccidentes() != after.getTuvoaaccidentes()) {
            temp += "tuvoaaccidentes = ?, ";
            lista.add(after.getTuvoaaccidentes());
        }
        if (!before.getTuvoaccidentescual().equals(after.getTuvoaccidentescual())) {
            temp += "tuvoaccidentescual = ?, ";
            lista.add(after.getTuvoaccidentescual());
        }
        if (before.getRecomendable() != after.getRecomendable()) {
            temp += "recomendable = ?, ";
            lista.add(after.getRecomendable());
        }
        if (!before.getRecomendablexq().equals(after.getRecomendablexq())) {
            temp += "recomendablexq = ?, ";
            lista.add(after.getRecomendablexq());
        }
        if (before.getApto() != after.getApto()) {
            temp += "apto = ?, ";
            lista.add(after.getApto());
        }
        if (before.getModificadopor() != after.getModificadopor()) {
            temp += "modificadopor = ?, ";
            lista.add(after.getModificadopor());
        }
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
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The statement still equals its prefix only when no column differed. Otherwise the
        // trailing ", " is cut off and the key condition is added. For example, if only apto
        // changes from 0 to 1, the result is "UPDATE th.referencias SET apto = ? WHERE
        // idreferencia = ? AND idcandidato = ?" with 1 and the two key values filled in.
        if (!temp.equals("UPDATE th.referencias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idreferencia = ? AND idcandidato = ?";
            // The key values are added last so they line up with the two WHERE placeholders after
            // all the SET values.
            lista.add(after.getIdreferencia());
            lista.add(after.getIdcandidato());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }    
}
