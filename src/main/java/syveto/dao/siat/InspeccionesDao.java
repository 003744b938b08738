/*
 * Implements the generic data access contract for rows of the siat.inspecciones table, mapping
 * each row to an Inspecciones object for create, update, delete, lookup by id, criteria queries,
 * counts and multi-table joins. Each public method opens its own connection from the injected
 * Persistencia for the configured server, runs one prepared statement and closes the statement,
 * result set and connection in a finally block. Failures are logged with the last rendered
 * statement and reported as -1 or null rather than thrown. The lastQuery field is shared state
 * that each call resets and then overwrites, so it only reflects the most recent call on this
 * instance.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Inspecciones;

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

public class InspeccionesDao implements GenericDao<Inspecciones> {

    /**
     * Connection source; every method asks it for a fresh connection with the server name and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected from the "Server205" binding and passed to each connect call.
     */
    protected String server;
    /**
     * Text of the most recent statement, built by DBUtils from the SQL template and its bound
     * values; it is used when logging failures and exposed through getLastQuery.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.inspecciones";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.inspecciones";
    private static final String FIND_BY_ID = "SELECT * FROM siat.inspecciones WHERE idinspeccion = ? ";
    /**
     * The INSERT has no column list, so its nine placeholders must be bound in the table's
     * physical column order, which create follows.
     */
    private static final String INSERT = "INSERT INTO siat.inspecciones VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.inspecciones WHERE idinspeccion = ? ";
    /**
     * Binds eight SET values and then the id as the ninth, WHERE parameter; edit binds them in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE siat.inspecciones SET folio = ?, unidad = ?, tipounidad = ?, idpersonal = ?, fechamod = ?, horamod = ?, observaciones = ?, idoperador = ? WHERE idinspeccion = ?";

    /**
     * Guice supplies both arguments, with the server string coming from the binding named
     * "Server205".
     */
    @Inject
    public InspeccionesDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Inspecciones o) {
        // Reset first so a failure before the query is rendered logs an empty string instead of
        // the previous call's statement.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdinspeccion());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date values to their JDBC types through the epoch milliseconds,
            // and passes a null straight through as a null parameter.
            pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()):null);
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdoperador());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, so a successful insert returns 1,
            // not a generated key; a SQLException returns -1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Inspecciones o) {
        lastQuery = "";
        // Reloads the stored row by the same id so the changed columns can be found afterwards;
        // this opens and closes a separate connection and overwrites lastQuery with the lookup
        // text.
        Inspecciones original = find(o);
        // A missing row and a failed lookup both return null from find, so both cases return -1
        // without running the update.
        if (original == null) {
            return -1; // Objeto no existe
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()):null);
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdinspeccion());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // Row count from executeUpdate; with an existing id this is normally 1.
            int key = ps.executeUpdate();
            if (key >= 0) {
                // Replaces the full UPDATE text with one that lists only the columns that differ
                // from the stored row; it becomes "" when nothing changed.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Inspecciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdinspeccion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row has that id and -1 when the delete fails.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Inspecciones find(Inspecciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdinspeccion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query to run, so an empty list is returned and no
        // connection is opened.
        if(jb == null) return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria runs the join query as is; criteria with bound values
            // get " WHERE " before the prepared criteria text; criteria without values have their
            // text appended directly.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + (" WHERE " + cb.getPreparedCriteria()));
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() !=null){
                    // Binds the criteria values in list order to placeholders 1..n, so their order
                    // must match the order of the "?" marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) { ps.setObject(i++, value); }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for each row because getMapFromRS consumes it while
                // walking the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Inspecciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Inspecciones o = null;
        List<Inspecciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + (" WHERE " + cb.getPreparedCriteria()));
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() !=null){
                    for (Object value : cb.getValuesList()) { ps.setObject(i++, value); }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Inspecciones> findAll() {
        // A null criteria makes findBy run the bare SELECT, so this returns every row, or null if
        // the query fails.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query+ (" WHERE "+cb.getPreparedCriteria()));
            }else{
                ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() !=null){
                    for (Object value : cb.getValuesList()) { ps.setObject(i++, value); }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();
            // If the query returns no row the count stays 0; a failure returns -1.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siat.inspecciones that match the criteria.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Inspecciones getEntityFromRS(ResultSet rs) throws SQLException {
        Inspecciones o = null;
        if (rs != null) {
            o = new Inspecciones();
            // JDBC getInt returns 0 for a SQL NULL, so null integer columns become 0 in the
            // entity.
            o.setIdinspeccion(rs.getInt("idinspeccion"));
            o.setFolio(rs.getString("folio"));
            o.setUnidad(rs.getInt("unidad"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdoperador(rs.getInt("idoperador"));
            return o;
        } else {
            return null;
        }

    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Inspecciones o = null;
        if(rs!=null && join!=null){
            String alias = null;
            // A non-null actual means another DAO in the chain already consumed this Join from the
            // iterator, so its alias is used instead of taking the next one.
            if(actual!=null) alias = actual.getAlias();
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Inspecciones();
            // Columns are read by the label alias.column, so the joined SELECT must expose its
            // columns with those qualified labels.
            o.setIdinspeccion(rs.getInt(alias+".idinspeccion"));index++;
            o.setFolio(rs.getString(alias+".folio"));index++;
            o.setUnidad(rs.getInt(alias+".unidad"));index++;
            o.setTipounidad(rs.getInt(alias+".tipounidad"));index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));index++;
            o.setHoramod(rs.getTime(alias+".horamod"));index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));index++;
            // The same iterator is passed on, so each DAO in the chain consumes exactly one Join.
            if (join.hasNext()){
                Join j = join.next();
                if(j.getDao()!=null){
                    // The next DAO class comes from the Join and is built through the shared Guice
                    // injector.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    // Aborts the whole row mapping; findBy(cb, jb) catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                // Only the DAO for the last join creates the map; earlier levels add their models
                // to the map returned from deeper calls.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins with the same alias would make the later add
            // replace the earlier one.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ between the stored row and the
     * new object, with the values bound for logging. If only folio changed from "A" to "B", the
     * text "UPDATE siat.inspecciones SET folio = ?, " loses its last two characters and becomes
     * "... SET folio = ? WHERE idinspeccion = ?" with values ["B", id].
     */
    private String getShortUpdate(Inspecciones before, Inspecciones after) throws SQLException{
        String temp = "";
        ArrayList<Object> lista = new ArrayList<>();
        temp = "UPDATE siat.inspecciones SET ";
        if(before.getIdinspeccion() != after.getIdinspeccion()){ temp += "idinspeccion = ?, "; lista.add(after.getIdinspeccion()); }
        if(!Objects.equals(before.getFolio(), after.getFolio())){ temp += "folio = ?, "; lista.add(after.getFolio()); }
        if(before.getUnidad() != after.getUnidad()){ temp += "unidad = ?, "; lista.add(after.getUnidad()); }
        if(before.getTipounidad() != after.getTipounidad()){ temp += "tipounidad = ?, "; lista.add(after.getTipounidad()); }
        if(before.getIdpersonal() != after.getIdpersonal()){ temp += "idpersonal = ?, "; lista.add(after.getIdpersonal()); }
        // Date and time need two branches: the first catches a non-null stored value that differs,
        // including a new null; the else branch catches a null stored value replaced by a non-null
        // one. Both null is left out.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ){ temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
        else if(before.getFechamod() !=after.getFechamod() && (before.getFechamod() ==null || after.getFechamod()==null) ){ temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ){ temp += "horamod = ?, "; lista.add(after.getHoramod()); }
        else if(before.getHoramod() !=after.getHoramod() && (before.getHoramod() ==null || after.getHoramod()==null) ){ temp += "horamod = ?, "; lista.add(after.getHoramod()); }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){ temp += "observaciones = ?, "; lista.add(after.getObservaciones()); }
        if(before.getIdoperador() != after.getIdoperador()){ temp += "idoperador = ?, "; lista.add(after.getIdoperador()); }
        // If no column differs the SET prefix is unchanged and "" is returned instead of an UPDATE
        // with no assignments.
        if(!temp.equals("UPDATE siat.inspecciones SET ")){
            // Drops the trailing ", " left by the last appended assignment.
            temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE idinspeccion = ?";
            // The WHERE value is the new object's id and is added last, matching the position of
            // its placeholder.
            lista.add(after.getIdinspeccion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else return "";
    }

}
