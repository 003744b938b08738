/*
 * Maps rows of the talones.documentacion_completa table to Documentacion_completa objects over
 * JDBC, using a connection that Persistencia opens for the injected server name. Every public
 * database method opens its own connection, binds parameters, records the statement text in
 * lastQuery, and closes the connection and statement in finally. Rows are addressed by the
 * four-part key idviaje, idoficina, cla_talon and no_guia. SQL errors are logged and turned into
 * -1 or null instead of being thrown. For joined queries, getMapFromRS walks a Join iterator and
 * hands each later alias to that join's DAO, which it gets from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Documentacion_completa;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Documentacion_completaDao implements GenericDao<Documentacion_completa>{
    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call; comes from the binding named Server13.
     */
    protected String server;
    /**
     * Text of the latest statement, with values filled in by DBUtils, used in error logs and
     * exposed by getLastQuery; most methods reset it on entry, so it only reflects the last call
     * made on this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.documentacion_completa";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.documentacion_completa";
    private static final String FIND_BY_ID = "SELECT * FROM talones.documentacion_completa WHERE idviaje = ? AND idoficina = ? AND cla_talon = ? AND no_guia = ? ";
    /**
     * Positional VALUES with no column list, so the seven parameters bound in create must follow
     * the table's own column order.
     */
    private static final String INSERT = "INSERT INTO talones.documentacion_completa VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.documentacion_completa WHERE idviaje = ? AND idoficina = ? AND cla_talon = ? AND no_guia = ? ";
    /**
     * Changes only the three non-key columns; the key goes last, which is why edit binds the SET
     * values before the key parts.
     */
    private static final String UPDATE = "UPDATE talones.documentacion_completa SET tipodocumento = ?, fecha = ?, hora = ? WHERE idviaje = ? AND idoficina = ? AND cla_talon = ? AND no_guia = ?";
    
    @Inject
    public Documentacion_completaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia=persistencia;
        this.server=server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    @SuppressWarnings("Duplicates")
    public long create(Documentacion_completa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getTipodocumento());
            // Converts java.util.Date to java.sql.Date through its millisecond value; a null date
            // is passed on as null rather than converted.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()): null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()): null);
            // Set before execution so that the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    @SuppressWarnings("Duplicates")
    public int edit(Documentacion_completa obj) {
        lastQuery = "";
        Documentacion_completa original = find(obj);
        if (original == null) 
            return -1;
        Documentacion_completa o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order follows the UPDATE placeholders: three SET values, then the four key
            // parts.
            pp.setInt(i++, o.getTipodocumento());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()): null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()): null);
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a count of zero or more, so this branch runs after every
            // update that does not throw. It swaps the full statement for one listing only the
            // changed columns, or for "" when nothing differs.
            if (key >= 0) {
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
    @SuppressWarnings("Duplicates")
    public int remove(Documentacion_completa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    @SuppressWarnings("Duplicates")
    public Documentacion_completa find(Documentacion_completa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) 
                return null;
            // Reassigning the parameter does not change the caller's object; the caller must use
            // the return value.
            o = getEntityFromRS(rs);
            return o;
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
    @SuppressWarnings("Duplicates")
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
        try {
            // Three shapes of SQL: no criteria uses the join text alone; criteria with values get
            // " WHERE " inserted; criteria without values are appended as-is, so that text must
            // supply its own leading space and keyword.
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
                    // Values are bound in list order starting at index 1, so their count and order
                    // must match the ? marks in the prepared criteria.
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
                // Each row gets a fresh iterator over the join list, so every row is mapped
                // starting from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
    @SuppressWarnings("Duplicates")
    public List<Documentacion_completa> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Documentacion_completa o = null;
        List<Documentacion_completa> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    @SuppressWarnings("Duplicates")
    public List<Documentacion_completa> findAll() {
        return findBy(null);
    }

    @Override
    @SuppressWarnings("Duplicates")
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    @SuppressWarnings("Duplicates")
    public int getCount(CriteriaBuilder cb){
        // Counts with the table's own COUNT query; a null cb counts all rows.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    @SuppressWarnings("Duplicates")
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) 
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Documentacion_completa getEntityFromRS(ResultSet rs) throws SQLException {
        Documentacion_completa o = null;
        if (rs != null) {
            o = new Documentacion_completa();
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setTipodocumento(rs.getInt("tipodocumento"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Documentacion_completa o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain already took this join from the
            // iterator; otherwise this call is the first level and takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Documentacion_completa();
            // Columns are read by the label alias.column, so the join SQL must expose them under
            // those qualified labels.
            o.setIdviaje(rs.getLong(alias + "." + "idviaje"));
            // index counts the seven columns consumed and is handed to the next DAO, although the
            // reads here go by label rather than by position.
            index++;
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
            index++;
            o.setCla_talon(rs.getString(alias + "." + "cla_talon"));
            index++;
            o.setNo_guia(rs.getString(alias + "." + "no_guia"));
            index++;
            o.setTipodocumento(rs.getInt(alias + "." + "tipodocumento"));
            index++;
            o.setFecha(rs.getDate(alias + "." + "fecha"));
            index++;
            o.setHora(rs.getTime(alias + "." + "hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception reaches findBy's catch block, so the whole join query is
                    // logged and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The next DAO is created through the injector from the class stored in the
                    // Join and works on the same open ResultSet.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a statement text that lists only the columns whose values differ, used solely as the
     * lastQuery that edit reports and never executed. Because edit loads before by the key of
     * after, the key comparisons normally find no change.
     */
    private String getShortUpdate(Documentacion_completa before, Documentacion_completa after) throws SQLException  {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.documentacion_completa" + " SET ";
        if (before.getIdviaje()!= after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getTipodocumento() != after.getTipodocumento()) {
            temp += "tipodocumento = ?, ";
            lista.add(after.getTipodocumento());
        }
        // The first branch covers a non-null old date that differs, including a new null. The
        // else-if catches an old null with a new value: the references differ and one is null, so
        // fecha is listed. When both are null, the references are the same and the column is
        // skipped.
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
        // Any change leaves the SET list ending in ", ", which is cut by two characters before the
        // WHERE is added. For example, a change only in tipodocumento yields "... SET
        // tipodocumento = ? WHERE ..." with five values: the new tipodocumento followed by the
        // four key parts.
        if (!temp.equals("UPDATE talones.documentacion_completa" + " SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idviaje = ? AND idoficina = ? AND cla_talon = ? AND no_guia = ?";
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina());
            lista.add(after.getCla_talon());
            lista.add(after.getNo_guia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing column gives an empty string, so after an edit that changes nothing,
        // lastQuery is empty.
        return "";
    }
}
