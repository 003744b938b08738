/*
 * Maps the sith.sith_requisicionpersonal table to Sith_requisicionpersonal objects over plain
 * JDBC, with insert, update, delete, lookup by id, criteria searches, joined searches and counts.
 * Each method that talks to the database opens its own connection from persistencia for the
 * injected server name, and closes the result set, statement and connection in its finally block,
 * so no connection outlives a call. Most calls record the SQL they ran in lastQuery, built from
 * the statement text and its bound values, which getLastQuery exposes afterwards. getEntityFromRS
 * turns a row into an entity by reading unqualified columns, while getMapFromRS reads
 * alias-qualified columns and chains to other DAOs for joined results. SQL failures are logged and
 * returned as -1 or null instead of being thrown.
 */
package syveto.dao.sith;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sith.Sith_requisicionpersonal;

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

public class Sith_requisicionpersonalDao implements GenericDao<Sith_requisicionpersonal> {
    
    /**
     * Source of JDBC connections; each method asks it for a fresh connection and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; it comes from the injector binding
     * named Server13.
     */
    protected String server;
    
    /**
     * SQL of the most recent call on this instance with its parameters filled in; create, edit,
     * remove, find, findBy and getCount reset it to an empty string first, so read it straight
     * after the call of interest.
     */
    protected String lastQuery = "";
    
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; no other method reads it.
     */
    protected boolean IGNORE = false;
    
    /**
     * Default base query for getCount(cb); criteria text is appended after it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM sith.sith_requisicionpersonal";
    /**
     * Base SELECT for findBy(cb) and findAll; the WHERE keyword is added only when the criteria
     * carry values.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM sith.sith_requisicionpersonal";
    private final static String FIND_BY_ID = "SELECT * FROM sith.sith_requisicionpersonal WHERE id_requisicion = ? ";
    /**
     * No column list is given, so the leading null fills the first column and the twenty
     * placeholders must follow the table's column order exactly; create binds them in that order.
     */
    private final static String INSERT = "INSERT INTO sith.sith_requisicionpersonal VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String INSERT_IGNORE = "INSERT IGNORE INTO sith.sith_requisicionpersonal VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM sith.sith_requisicionpersonal WHERE id_requisicion = ? ";
    /**
     * Twenty SET placeholders followed by the id in the twenty-first, matching the binding order
     * in edit.
     */
    private final static String UPDATE = "UPDATE sith.sith_requisicionpersonal SET folio = ?, email = ?, sexo = ?, id_puesto = ?, puesto_solicitado = ?, edad_ini = ?, edad_fin = ?, horario = ?, id_edo_civil = ?, tipo_cambio = ?, tipo_convocatoria = ?, id_sustituye = ?, puesto_nuevo = ?, observaciones = ?, id_usuario_solicita = ?, estatus_autorizacion = ?, motivo_rechazo = ?, destinatariosCorreos = ?, idOficinaPuesto = ?, estatusContratacion = ? WHERE id_requisicion = ?";
    
    /**
     * Resets IGNORE to false even though the field already starts false, so a new DAO does plain
     * inserts until setIGNORE(true) is called.
     */
    @Inject
    public Sith_requisicionpersonalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }
    
    /**
     * Returns the SQL text recorded by the last call; it is empty when that call failed before
     * building its query, or when edit found no changed columns.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts o and returns its generated key. The row count from executeUpdate is kept as the
     * fallback, so if the driver returns no generated key the result is the affected row count
     * instead of an id; -1 means an SQLException was logged. The id_requisicion of o is not sent,
     * because the first column receives null.
     */
    @Override
    public long create(Sith_requisicionpersonal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The statement must be prepared with RETURN_GENERATED_KEYS for getGeneratedKeys below
            // to return the new id.
            if (isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            // Binding order mirrors the table's column order after the id; adding or moving a
            // column means changing INSERT, UPDATE, this block, the block in edit and both row
            // readers together.
            pp.setInt(i++, o.getFolio());
            pp.setString(i++, o.getEmail());
            pp.setInt(i++, o.getSexo());
            pp.setInt(i++, o.getId_puesto());
            pp.setString(i++, o.getPuesto_solicitado());
            pp.setInt(i++, o.getEdad_ini());
            pp.setInt(i++, o.getEdad_fin());
            pp.setString(i++, o.getHorario());
            pp.setInt(i++, o.getId_edo_civil());
            pp.setString(i++, o.getTipo_cambio());
            pp.setInt(i++, o.getTipo_convocatoria());
            pp.setString(i++, o.getId_sustituye());
            pp.setString(i++, o.getPuesto_nuevo());
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, o.getId_usuario_solicita());
            pp.setInt(i++, o.getEstatus_autorizacion());
            pp.setString(i++, o.getMotivo_rechazo());
            pp.setString(i++, o.getDestinatariosCorreos());
            pp.setInt(i++, o.getIdOficinaPuesto());
            pp.setInt(i++, o.getEstatusContratacion());
            
            // Recorded before execution so the log entry in the catch block shows the statement
            // that failed.
            if (isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // Example: one row inserted with new id 57 gives 1 from executeUpdate, which is then
            // replaced by 57 read from the generated-keys row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            // The exception is not rethrown; control falls through to the -1 return after the
            // finally block closes everything.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Updates the row whose id matches obj and returns the affected row count. It first loads the
     * stored row through find, which opens and closes its own connection and resets lastQuery. If
     * no row exists, -1 is returned and no UPDATE runs. On success lastQuery is replaced with a
     * compact UPDATE listing only the columns that differ between the stored row and obj.
     */
    @Override
    public int edit(Sith_requisicionpersonal obj) {
        lastQuery = "";
        Sith_requisicionpersonal original = find(obj);
        if (original != null) {
            Sith_requisicionpersonal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                // Same order as the SET list in UPDATE; the id goes last to fill the WHERE
                // placeholder.
                pp.setInt(i++, o.getFolio());
                pp.setString(i++, o.getEmail());
                pp.setInt(i++, o.getSexo());
                pp.setInt(i++, o.getId_puesto());
                pp.setString(i++, o.getPuesto_solicitado());
                pp.setInt(i++, o.getEdad_ini());
                pp.setInt(i++, o.getEdad_fin());
                pp.setString(i++, o.getHorario());
                pp.setInt(i++, o.getId_edo_civil());
                pp.setString(i++, o.getTipo_cambio());
                pp.setInt(i++, o.getTipo_convocatoria());
                pp.setString(i++, o.getId_sustituye());
                pp.setString(i++, o.getPuesto_nuevo());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getId_usuario_solicita());
                pp.setInt(i++, o.getEstatus_autorizacion());
                pp.setString(i++, o.getMotivo_rechazo());
                pp.setString(i++, o.getDestinatariosCorreos());
                pp.setInt(i++, o.getIdOficinaPuesto());
                pp.setInt(i++, o.getEstatusContratacion());
                
                // Twenty-first parameter, which selects the row by id.
                pp.setInt(i++, o.getId_requisicion());
                
                // The full statement is recorded first so that a failure is logged with every
                // bound value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after a successful run
                // lastQuery becomes the diff. Example: if only folio changed from 10 to 11 on id
                // 5, the diff is an UPDATE setting folio = ? WHERE id_requisicion = ?, with values
                // 11 and 5. With no differences it is empty.
                if (key >= 0) lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Deletes by id_requisicion only; other fields of o are ignored. Returns the rows deleted, 0
     * when the id does not exist, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Sith_requisicionpersonal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE); PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getId_requisicion());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Looks a row up by the id_requisicion of o and returns a new entity built from it, or null
     * when there is no such row or the query fails. The caller's object is not modified; only the
     * local variable is reassigned.
     */
    @Override
    public Sith_requisicionpersonal find(Sith_requisicionpersonal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getId_requisicion());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Moves the cursor onto the first row; getEntityFromRS reads the current row and does
            // not advance it.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Runs the SELECT described by jb, optionally filtered by cb, and returns one ModelMap per row
     * holding one model per join alias. A null jb gives an empty list without touching the
     * database. Any exception, including the RuntimeException thrown by getMapFromRS for a join
     * with no DAO class, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The string form of jb supplies the SELECT and join text. WHERE is inserted only when
            // cb has bound values; otherwise the criteria text is appended directly after it.
            if (cb == null) ps = conn.prepareStatement(jb.toString());
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position from 1 in list order, so they must line up with
                    // the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row restarts the chain at the first join; getMapFromRS
                // consumes it as it walks the joined DAOs, starting from column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Returns entities from the table filtered by cb; a null cb returns every row. An empty list
     * means no match, while null means an SQLException was logged, so callers can tell the two
     * apart.
     */
    @Override
    public List<Sith_requisicionpersonal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Sith_requisicionpersonal o = null;
        List<Sith_requisicionpersonal> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same WHERE rule as the joined findBy: the keyword is inserted only when cb has at
            // least one value.
            if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Same as findBy with no criteria, so it returns null rather than an empty list if the query
     * fails.
     */
    @Override
    public List<Sith_requisicionpersonal> findAll() {
        return findBy(null);
    }
    
    /**
     * Appends the criteria of cb to the caller's query, which must yield the count in its first
     * column, and returns that value. No row gives 0, and an SQLException gives -1. Example: with
     * GET_COUNT and a cb holding one value, the statement becomes the count query plus WHERE and
     * the criteria, with that value bound at index 1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) ps = conn.prepareStatement(query);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = query + cb.getPreparedCriteria();
            } else lastQuery = query;
            rs = ps.executeQuery();
            // Only the first column of the first row is read; any further rows are ignored.
            if (rs.next()) rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Counts rows of this table, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts every row in the table, because no criteria are passed.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Returns the database server's CURRENT_TIMESTAMP rather than the JVM clock, as a
     * java.sql.Timestamp typed as Date; null if no row comes back or the query fails. It leaves
     * lastQuery untouched and logs the literal query instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Builds an entity from the row the cursor is already on, reading columns by unqualified name;
     * getMapFromRS is the alias-qualified counterpart used by the joined findBy. Returns null only
     * for a null result set. Integer columns holding SQL NULL come back as 0 through getInt.
     */
    @Override
    public Sith_requisicionpersonal getEntityFromRS(ResultSet rs) throws SQLException {
        Sith_requisicionpersonal o = null;
        if (rs != null) {
            o = new Sith_requisicionpersonal();
            
            o.setId_requisicion(rs.getInt("id_requisicion"));
            o.setFolio(rs.getInt("folio"));
            o.setEmail(rs.getString("email"));
            o.setSexo(rs.getInt("sexo"));
            o.setId_puesto(rs.getInt("id_puesto"));
            o.setPuesto_solicitado(rs.getString("puesto_solicitado"));
            o.setEdad_ini(rs.getInt("edad_ini"));
            o.setEdad_fin(rs.getInt("edad_fin"));
            o.setHorario(rs.getString("horario"));
            o.setId_edo_civil(rs.getInt("id_edo_civil"));
            o.setTipo_cambio(rs.getString("tipo_cambio"));
            o.setTipo_convocatoria(rs.getInt("tipo_convocatoria"));
            o.setId_sustituye(rs.getString("id_sustituye"));
            o.setPuesto_nuevo(rs.getString("puesto_nuevo"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setId_usuario_solicita(rs.getString("id_usuario_solicita"));
            o.setEstatus_autorizacion(rs.getInt("estatus_autorizacion"));
            o.setMotivo_rechazo(rs.getString("motivo_rechazo"));
            o.setDestinatariosCorreos(rs.getString("destinatariosCorreos"));
            o.setIdOficinaPuesto(rs.getInt("idOficinaPuesto"));
            o.setEstatusContratacion(rs.getInt("estatusContratacion"));
            
            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's columns under a join alias and chains to the next join's DAO, so one row
     * of a joined query becomes a ModelMap keyed by alias. The alias comes from actual when given,
     * else from the next join. The innermost call creates the map, and each caller adds its model
     * as the recursion unwinds. Example: joins A then B, index 1: this call takes alias A, reads
     * 21 columns and passes index 22 to B's DAO, which creates the map and adds B; A is added on
     * return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        
        Sith_requisicionpersonal o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Sith_requisicionpersonal();
            
            // Columns are looked up by alias-qualified name; index only counts the columns read
            // and is passed on to the next DAO, and it is not used for lookup here.
            o.setId_requisicion(rs.getInt(alias + ".id_requisicion"));
            index++;
            o.setFolio(rs.getInt(alias + ".folio"));
            index++;
            o.setEmail(rs.getString(alias + ".email"));
            index++;
            o.setSexo(rs.getInt(alias + ".sexo"));
            index++;
            o.setId_puesto(rs.getInt(alias + ".id_puesto"));
            index++;
            o.setPuesto_solicitado(rs.getString(alias + ".puesto_solicitado"));
            index++;
            o.setEdad_ini(rs.getInt(alias + ".edad_ini"));
            index++;
            o.setEdad_fin(rs.getInt(alias + ".edad_fin"));
            index++;
            o.setHorario(rs.getString(alias + ".horario"));
            index++;
            o.setId_edo_civil(rs.getInt(alias + ".id_edo_civil"));
            index++;
            o.setTipo_cambio(rs.getString(alias + ".tipo_cambio"));
            index++;
            o.setTipo_convocatoria(rs.getInt(alias + ".tipo_convocatoria"));
            index++;
            o.setId_sustituye(rs.getString(alias + ".id_sustituye"));
            index++;
            o.setPuesto_nuevo(rs.getString(alias + ".puesto_nuevo"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setId_usuario_solicita(rs.getString(alias + ".id_usuario_solicita"));
            index++;
            o.setEstatus_autorizacion(rs.getInt(alias + ".estatus_autorizacion"));
            index++;
            o.setMotivo_rechazo(rs.getString(alias + ".motivo_rechazo"));
            index++;
            o.setDestinatariosCorreos(rs.getString(alias + ".destinatariosCorreos"));
            index++;
            o.setIdOficinaPuesto(rs.getInt(alias + ".idOficinaPuesto"));
            index++;
            o.setEstatusContratacion(rs.getInt(alias + ".estatusContratacion"));
            index++;
            
            // The iterator is shared by the whole chain, so each DAO consumes one join and hands
            // the rest on.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    
                }
                // The DAO class stored in the join is instantiated through the injector, and the
                // next DAO receives that join as actual so it reads its columns under the right
                // alias.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after, used for lastQuery after edit; it does not touch the database. Numbers are compared
     * with != and strings with equals on the value from before. Each changed column appends its
     * assignment and its new value to lista, so the text and the values stay in the same order.
     */
    private String getShortUpdate(Sith_requisicionpersonal before, Sith_requisicionpersonal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE sith.sith_requisicionpersonal SET ";
        if (before.getId_requisicion() != after.getId_requisicion()) {
            temp += "id_requisicion = ?, ";
            lista.add(after.getId_requisicion());
        }
        if (before.getFolio() != after.getFolio()) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getEmail().equals(after.getEmail())) {
            temp += "email = ?, ";
            lista.add(after.getEmail());
        }
        if (before.getSexo() != after.getSexo()) {
            temp += "sexo = ?, ";
            lista.add(after.getSexo());
        }
        if (before.getId_puesto() != after.getId_puesto()) {
            temp += "id_puesto = ?, ";
            lista.add(after.getId_puesto());
        }
        if (!before.getPuesto_solicitado().equals(after.getPuesto_solicitado())) {
            temp += "puesto_solicitado = ?, ";
            lista.add(after.getPuesto_solicitado());
        }
        if (before.getEdad_ini() != after.getEdad_ini()) {
            temp += "edad_ini = ?, ";
            lista.add(after.getEdad_ini());
        }
        if (before.getEdad_fin() != after.getEdad_fin()) {
            temp += "edad_fin = ?, ";
            lista.add(after.getEdad_fin());
        }
        if (!before.getHorario().equals(after.getHorario())) {
            temp += "horario = ?, ";
            lista.add(after.getHorario());
        }
        if (before.getId_edo_civil() != after.getId_edo_civil()) {
            temp += "id_edo_civil = ?, ";
            lista.add(after.getId_edo_civil());
        }
        if (!before.getTipo_cambio().equals(after.getTipo_cambio())) {
            temp += "tipo_cambio = ?, ";
            lista.add(after.getTipo_cambio());
        }
        if (before.getTipo_convocatoria() != after.getTipo_convocatoria()) {
            temp += "tipo_convocatoria = ?, ";
            lista.add(after.getTipo_convocatoria());
        }
        if (!before.getId_sustituye().equals(after.getId_sustituye())) {
            temp += "id_sustituye = ?, ";
            lista.add(after.getId_sustituye());
        }
        if (!before.getPuesto_nuevo().equals(after.getPuesto_nuevo())) {
            temp += "puesto_nuevo = ?, ";
            lista.add(after.getPuesto_nuevo());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (!before.getId_usuario_solicita().equals(after.getId_usuario_solicita())) {
            temp += "id_usuario_solicita = ?, ";
            lista.add(after.getId_usuario_solicita());
        }
        if (before.getEstatus_autorizacion() != after.getEstatus_autorizacion()) {
            temp += "estatus_autorizacion = ?, ";
            lista.add(after.getEstatus_autorizacion());
        }
        if (!before.getMotivo_rechazo().equals(after.getMotivo_rechazo())) {
            temp += "motivo_rechazo = ?, ";
            lista.add(after.getMotivo_rechazo());
        }
        if (!before.getDestinatariosCorreos().equals(after.getDestinatariosCorreos())) {
            temp += "destinatariosCorreos = ?, ";
            lista.add(after.getDestinatariosCorreos());
        }
        if (before.getIdOficinaPuesto() != after.getIdOficinaPuesto()) {
            temp += "idOficinaPuesto = ?, ";
            lista.add(after.getIdOficinaPuesto());
        }
        if (before.getEstatusContratacion() != after.getEstatusContratacion()) {
            temp += "estatusContratacion = ?, ";
            lista.add(after.getEstatusContratacion());
        }
        // Unchanged text means no column differed, so an empty string is returned. Otherwise the
        // trailing comma and space are cut and the id is added as the last value. Example: changes
        // to sexo and horario give SET sexo = ?, horario = ? WHERE id_requisicion = ? with the new
        // sexo, the new horario and the id.
        if (!temp.equals("UPDATE sith.sith_requisicionpersonal SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_requisicion = ?";
            lista.add(after.getId_requisicion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
    /**
     * Read by create each time it chooses between INSERT and INSERT IGNORE, so a change takes
     * effect on the next insert.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }
    
    /**
     * Sets the insert mode for later create calls on this instance; only create reads it.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
