/*
 * Provides SQL persistence for the monitoreo.actividadunidad table, mapping each row to an
 * Actividadunidad entity through insert, update, delete, lookup by id, criteria searches, counts
 * and multi-table join reads. Every public operation opens its own connection through Persistencia
 * for the configured server and closes it in a finally block, so no connection is held between
 * calls. Each operation resets and then refills lastQuery with the SQL it ran, its parameters
 * filled in, and that text is passed to the logger when a SQLException is caught. Errors are not
 * rethrown; callers get -1 or null instead. Join reads chain through getMapFromRS across other
 * DAOs obtained from the injector.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Actividadunidad;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class ActividadunidadDao implements GenericDao<Actividadunidad> {

    /**
     * Connection source; every method asks it for a fresh connection for server rather than
     * keeping one open.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the most recent operation on this instance, used in error logs and exposed
     * by getLastQuery; it is instance state, so concurrent calls on one DAO overwrite each other's
     * value.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.actividadunidad";

    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.actividadunidad";
    
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.actividadunidad WHERE " 
                                       + "idactividadunidad = ? ";
    
    /**
     * Has no column list, so the sixteen placeholders are filled in the table's own column order;
     * create must bind them in exactly that order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.actividadunidad VALUES " 
                                       + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.actividadunidad WHERE " 
                                       + "idactividadunidad = ? ";
    
    /**
     * Fifteen SET placeholders followed by the key in the WHERE clause, so the id is bound as the
     * sixteenth parameter in edit.
     */
    private static final String UPDATE = "UPDATE monitoreo.actividadunidad SET " 
                                       + "idunidad = ?, " 
                                       + "idtipounidad = ?, " 
                                       + "consecutivo = ?, " 
                                       + "idactividad = ?, " 
                                       + "iddestino = ?, " 
                                       + "fechahorainicio = ?, " 
                                       + "fechahorafin = ?, " 
                                       + "idpersonal = ?, " 
                                       + "fechahoracaptura = ?, " 
                                       + "observaciones = ?, " 
                                       + "estatus = ?, " 
                                       + "noeconomico = ?, "
                                       + "esautomatico = ?, "
                                       + "idviaje = ?, "
                                       + "idoficinaviaje = ? "
                                       + "WHERE idactividadunidad = ?";

    /**
     * Guice fills both arguments; the server string comes from the binding named "Server13".
     */
    @Inject
    public ActividadunidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns an empty string right after a call that failed before building its query text, and
     * after an edit that changed no column.
     */
    public String getLastQuery() {
        return lastQuery;
    }
        
    /**
     * Returns the affected-row count from executeUpdate (1 for a single inserted row), not a
     * generated key; any SQLException is logged and yields -1.
     */
    @Override
    public long create(Actividadunidad o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            // The id is supplied by the caller and inserted as given; binding order here must
            // follow the table's column order.
            pp.setLong(i++, o.getIdactividadunidad());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setLong(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIddestino());
            // A null Date is bound as SQL NULL; otherwise its millisecond value is copied into a
            // Timestamp so the time of day is kept.
            pp.setTimestamp(i++, o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null);
            pp.setTimestamp(i++, o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getEsautomatico());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            // Records the statement with its values filled in before executing, so a failed
            // execute still logs the full SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first and returns -1 if no row has obj's id, so nothing is updated for
     * a missing record. On success it returns the updated-row count and leaves in lastQuery a
     * shorter UPDATE that lists only the columns that differ from the stored row.
     */
    @Override
    public int edit(Actividadunidad obj) {
        lastQuery = "";
        
        // find opens and closes its own connection and resets lastQuery, so this lookup is a
        // separate round trip before the update.
        Actividadunidad original = find(obj);
        if(original == null) return -1;
        Actividadunidad o = obj;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setLong(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIddestino());
            pp.setTimestamp(i++, o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null);
            pp.setTimestamp(i++, o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getEsautomatico());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            // The key goes last because UPDATE's WHERE placeholder follows the fifteen SET
            // placeholders.
            pp.setLong(i++, o.getIdactividadunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so after a successful update the full
            // statement text is replaced by the diff from getShortUpdate, which is "" when no
            // column changed.
            if(key >= 0) lastQuery = getShortUpdate(original, o);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Deletes by id only; other fields of o are ignored. Returns the deleted-row count (0 if the
     * id is absent) or -1 after a logged SQLException.
     */
    @Override
    public int remove(Actividadunidad o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdactividadunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only o's id is read; the result is a new entity built from the row, not o itself. Returns
     * null both when no row matches and when a SQLException occurs.
     */
    @Override
    public Actividadunidad find(Actividadunidad o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdactividadunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap with one entity per join alias. A null jb gives an empty list, while a query
     * failure gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With values present the criteria go after " WHERE "; without values the criteria
            // text is appended directly with no separator, so it must carry its own leading
            // spacing and keywords.
            if(cb == null) ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Placeholders are bound positionally from 1 in the order of cb's values list.
                    for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at index 1, so the
                // chain of getMapFromRS calls begins again from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same query-building rules as the join variant, over SELECT * of this table alone, with each
     * row mapped through getEntityFromRS. Returns null if a SQLException occurs.
     */
    @Override
    public List<Actividadunidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        
        Actividadunidad o = null;
        List<Actividadunidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Actividadunidad> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT COUNT text, with cb's criteria appended using the same rules as
     * findBy. Returns the first column of the first row, 0 if no row comes back, and -1 after a
     * logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = query + cb.getPreparedCriteria();
            } else lastQuery = query;
            
            rs = ps.executeQuery();
            if (rs.next()) rows = rs.getInt(1);
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value reflects the server clock, not the
     * JVM's. Returns null if no row comes back or a SQLException occurs.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is on, using unqualified column names, so the caller must have
     * already called next(). A null result set gives null.
     */
    @Override
    public Actividadunidad getEntityFromRS(ResultSet rs) throws SQLException {
        Actividadunidad o = null;
        
        if (rs != null) {
            o = new Actividadunidad();
            o.setIdactividadunidad(rs.getLong("idactividadunidad"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setConsecutivo(rs.getLong("consecutivo"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setFechahorainicio(rs.getTimestamp("fechahorainicio"));
            o.setFechahorafin(rs.getTimestamp("fechahorafin"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setEsautomatico(rs.getInt("esautomatico"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            return o;
        }
        return null;
    }

    /**
     * Builds one entity from columns qualified as alias.column, then hands the same row to the DAO
     * of the next join and adds this entity under its alias to the map that call returns. For
     * joins [a, b] started with actual null: this call takes a, reads a.* and moves index from 1
     * to 17, then calls b's DAO with index 17 and actual b. That DAO finds no further join,
     * creates an empty ModelMap and adds b, and this call then adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Actividadunidad o = null;
        
        if(rs != null && join != null) {
            String alias = null;
            GenericDao dao = null;

            // When called from a previous DAO in the chain the join has already been taken from
            // the iterator and arrives as actual; only the first call in the chain pulls its own
            // join.
            if (actual != null) alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Actividadunidad();
            o.setIdactividadunidad(rs.getLong(alias + ".idactividadunidad"));
            // index counts the columns consumed (sixteen here) and is passed to the next DAO.
            // Columns are read by qualified name, so index only moves the position forward.
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setConsecutivo(rs.getLong(alias + ".consecutivo"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIddestino(rs.getInt(alias + ".iddestino"));
            index++;
            o.setFechahorainicio(rs.getTimestamp(alias + ".fechahorainicio"));
            index++;
            o.setFechahorafin(rs.getTimestamp(alias + ".fechahorafin"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahoracaptura(rs.getTimestamp(alias + ".fechahoracaptura"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setEsautomatico(rs.getInt(alias + ".esautomatico"));
            index++;
            o.setIdviaje(rs.getInt(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;

            // The shared iterator makes the joins run in JoinBuilder order, and each join must
            // name a DAO class so it can be created through the injector.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares the stored row with the edited one and renders an UPDATE listing only the changed
     * columns with their new values, or returns "" when nothing differs. For example, if only
     * estatus goes from 1 to 2 it yields "UPDATE monitoreo.actividadunidad SET estatus = ? WHERE
     * idactividadunidad = ?" rendered with 2 and the id.
     */
    private String getShortUpdate(Actividadunidad before, Actividadunidad after) throws SQLException {
            ArrayList<Object> lista = new ArrayList<>();
            String temp = "UPDATE monitoreo.actividadunidad SET ";
            // In edit the before row was loaded by after's id, so this branch does not fire there.
            if (before.getIdactividadunidad() != after.getIdactividadunidad()) {
                temp += "idactividadunidad = ?, ";
                lista.add(after.getIdactividadunidad());
            }
            if (before.getIdunidad() != after.getIdunidad()) {
                temp += "idunidad = ?, ";
                lista.add(after.getIdunidad());
            }
            if (before.getIdtipounidad()!= after.getIdtipounidad()) {
                temp += "idtipounidad = ?, ";
                lista.add(after.getIdtipounidad());
            }
            if (before.getConsecutivo()!= after.getConsecutivo()) {
                temp += "consecutivo = ?, ";
                lista.add(after.getConsecutivo());
            }
            if (before.getIdactividad()!= after.getIdactividad()) {
                temp += "idactividad = ?, ";
                lista.add(after.getIdactividad());
            }
            if (before.getIddestino()!= after.getIddestino()) {
                temp += "iddestino = ?, ";
                lista.add(after.getIddestino());
            }
            // The first branch handles a non-null old value that differs by equals. The second
            // covers a change to or from null: if before is null and after is set, the references
            // differ and one is null, so the column is listed. If both are null they are the same
            // reference and the column is skipped.
            if (before.getFechahorainicio() != null && !before.getFechahorainicio().equals(after.getFechahorainicio())) {
                temp += "fechahorainicio = ?, ";
                lista.add(after.getFechahorainicio());
            } else if(before.getFechahorainicio() != after.getFechahorainicio() &&
                        (before.getFechahorainicio() == null || after.getFechahorainicio() == null)) {
                temp += "fechahorainicio = ?, ";
                lista.add(after.getFechahorainicio());
            }
            if (before.getFechahorafin() != null && !before.getFechahorafin().equals(after.getFechahorafin())) {
                temp += "fechahorafin = ?, ";
                lista.add(after.getFechahorafin());
            } else if(before.getFechahorafin() != after.getFechahorafin() && 
                        (before.getFechahorafin() == null || after.getFechahorafin() == null)) {
                temp += "fechahorafin = ?, ";
                lista.add(after.getFechahorafin());
            }
            if (before.getIdpersonal() != after.getIdpersonal()) {
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())) {
                temp += "fechahoracaptura = ?, ";
                lista.add(after.getFechahoracaptura());
            } else if(before.getFechahoracaptura() != after.getFechahoracaptura() && 
                        (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
                temp += "fechahoracaptura = ?, ";
                lista.add(after.getFechahoracaptura());
            }
            // Text fields use Objects.equals so that null on either side compares without an
            // exception.
            if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
                temp += "observaciones = ?, ";
                lista.add(after.getObservaciones());
            }
            if (before.getEstatus()!= after.getEstatus()) {
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
                temp += "noeconomico = ?, ";
                lista.add(after.getNoeconomico());
            }
            if (before.getEsautomatico() != after.getEsautomatico()) {
                temp += "esautomatico = ?, ";
                lista.add(after.getEsautomatico());
            }
            if (before.getIdviaje() != after.getIdviaje()) {
                temp += "idviaje = ?, ";
                lista.add(after.getIdviaje());
            }
            if (!Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje())) {
                temp += "idoficinaviaje = ?, ";
                lista.add(after.getIdoficinaviaje());
            }
            
            // An unchanged prefix means no column was added, so no statement is produced.
            if(!temp.equals("UPDATE monitoreo.actividadunidad SET ")) {
                // Removes the trailing ", " left after the last SET entry before the WHERE clause
                // is added.
                temp = temp.substring(0, temp.length() - 2); //Eliminar ultima coma
                temp += " WHERE idactividadunidad = ?";
                // The key is bound last to match the WHERE placeholder that follows the SET
                // entries.
                lista.add(after.getIdactividadunidad());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            return "";
        }
}
