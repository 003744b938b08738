/*
 * Reads and writes rows of camiones.detaviaje, each identified by the pair idviaje plus
 * idoficinaviaje, through plain JDBC. Each database operation opens its own connection from
 * Persistencia for the injected server name, binds values in positional order through
 * PreparedParams or setObject, executes, and closes the statement, result set and connection in
 * finally. The lastQuery field is state shared by all calls: it is reset on entry, filled with the
 * rendered SQL before execution, passed to LoggerUtils on failure and readable afterwards through
 * getLastQuery. Failures are logged and turned into -1 or null return values instead of
 * exceptions, and joined reads chain through other DAOs via getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Detaviaje;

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

public class DetaviajeDao implements GenericDao<Detaviaje> {
    /**
     * Source of connections; every operation calls connect(server) itself and closes the
     * connection in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to Persistencia.connect, injected under the binding named Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call on this instance; each call overwrites it, so read it
     * right after the call of interest.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; it stays set for every later
     * create on this instance until changed.
     */
    protected boolean IGNORE = false;

    @Inject
    public DetaviajeDao(Persistencia persistencia, @Named("Server13") String server) {

        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false; 
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Base count query; getCount(cb) appends criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.detaviaje";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.detaviaje";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.detaviaje WHERE idviaje = ? AND idoficinaviaje = ?";
    /**
     * The statement has no column list, so the twelve values bound in create must follow the
     * table's column order exactly.
     */
    private static final String INSERT = "INSERT INTO camiones.detaviaje VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.detaviaje VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.detaviaje WHERE idviaje = ? AND idoficinaviaje = ?";
    /**
     * Sets all twelve columns, the key columns included, and locates the row by the key taken from
     * the stored copy in edit.
     */
    private static final String UPDATE = "UPDATE camiones.detaviaje SET idviaje = ?, idoficinaviaje = ?, idrendimiento = ?, idesquemabusca = ?, idesquema = ?, tipounidad = ?, rendimiento = ?, tiporendimiento = ?, sistemainserta = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ? WHERE idviaje = ? AND idoficinaviaje = ?";
    @Override
    public long create(Detaviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            } 
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdrendimiento());
            pp.setInt(i++, o.getIdesquemabusca());
            pp.setInt(i++, o.getIdesquema());
            pp.setInt(i++, o.getTipounidad());
            pp.setDouble(i++, o.getRendimiento());
            pp.setInt(i++, o.getTiporendimiento());
            pp.setInt(i++, o.getSistemainserta());
            pp.setInt(i++, o.getIdpersonalalta());
            // The java.util date and time are converted via getTime into JDBC Date and Time; a
            // null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()):null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()):null);           
            // The query is rendered before execution so that a failure logs the exact statement
            // that was attempted.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }         
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Detaviaje obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery, which is why it is set again below.
        Detaviaje original = find(obj);
        if (original != null) {
            Detaviaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getIdrendimiento());
                pp.setInt(i++, o.getIdesquemabusca());
                pp.setInt(i++, o.getIdesquema());
                pp.setInt(i++, o.getTipounidad());
                pp.setDouble(i++, o.getRendimiento());
                pp.setInt(i++, o.getTiporendimiento());
                pp.setInt(i++, o.getSistemainserta());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()):null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()):null);
                // The WHERE key comes from the stored row rather than obj, so the row matched is
                // the one find returned.
                pp.setInt(i++, original.getIdviaje());
                pp.setString(i++, original.getIdoficinaviaje());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate yields a non-negative count, so after success lastQuery holds the
                // condensed UPDATE of changed columns (or "" when nothing differed) instead of the
                // full statement. Example: only rendimiento going from 8.5 to 9.0 leaves "UPDATE
                // camiones.detaviaje SET rendimiento = 9.0 WHERE ..." as rendered by DBUtils.
                if (key >= 0){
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

    @Override
    public int remove(Detaviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    @Override
    public Detaviaje find(Detaviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the local parameter only; the caller's object keeps its values.
                o = getEntityFromRS(rs);
                return o;
            }        
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Without criteria the join text runs as is. With criteria but no bound values the
            // criteria text is appended directly, so it must bring its own leading space and
            // clause (an ORDER BY, for instance). With values, " WHERE " is inserted between them.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null 
                    || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() 
                        + " WHERE " + cb.getPreparedCriteria());
            } 
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the i-th value fills the i-th placeholder
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() 
                            + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria(); 
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list starting at column index 1 and
                // no current join, so the first join supplies this DAO's alias and the rest are
                // consumed by the chained DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // A null map (only possible when rs or the iterator is null) is skipped instead of
                // being added.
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

    @Override
    public List<Detaviaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detaviaje o = null;
        List<Detaviaje> list = new ArrayList<Detaviaje>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null 
                    || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Detaviaje> findAll() {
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null 
                    || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }        
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Detaviaje getEntityFromRS(ResultSet rs) throws SQLException {
        Detaviaje o = null;
        if (rs != null) {
            o = new Detaviaje();
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setIdrendimiento(rs.getInt("idrendimiento"));
            o.setIdesquemabusca(rs.getInt("idesquemabusca"));
            o.setIdesquema(rs.getInt("idesquema"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setRendimiento(rs.getDouble("rendimiento"));
            o.setTiporendimiento(rs.getInt("tiporendimiento"));
            o.setSistemainserta(rs.getInt("sistemainserta"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detaviaje o = null;
        if (rs != null && join != null) {
            Join j;
            String alias = null;
            // A chained call passes its join as actual; the first call has none and takes the
            // alias from the next join instead.
            if (actual != null) {
                alias = actual.getAlias(); 
            } else {
                if (join.hasNext()) {
                    j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Detaviaje();
            o.setIdviaje(rs.getInt(alias + ".idviaje"));
            // index advances once per column, so the next DAO in the chain receives the start
            // index plus twelve; the reads here use column labels, not index.
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setIdrendimiento(rs.getInt(alias + ".idrendimiento"));
            index++;
            o.setIdesquemabusca(rs.getInt(alias + ".idesquemabusca"));
            index++;
            o.setIdesquema(rs.getInt(alias + ".idesquema"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setRendimiento(rs.getDouble(alias + ".rendimiento"));
            index++;
            o.setTiporendimiento(rs.getInt(alias + ".tiporendimiento"));
            index++;
            o.setSistemainserta(rs.getInt(alias + ".sistemainserta"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta")); 
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta")); 
            index++;
            // If more joins remain, the next join's DAO class is obtained from the injector and
            // called with that join as actual. That DAO builds the map first, so models are added
            // in reverse join order. Example: joins [dv, v] read dv's columns, the v DAO creates
            // the map and adds v, then dv is added here.
            if (join.hasNext()) {
                j = join.next();
                if(j.getDao() == null){
                    // A join without a DAO class aborts the whole row; findBy(cb, jb) catches this
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO adds its model
                // to on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        // Null when rs or join is null; findBy(cb, jb) then drops the row.
        return mc;
    }

    private String getShortUpdate(Detaviaje before, Detaviaje after) throws SQLException {
        // Builds a log-only UPDATE listing just the columns whose values differ between before and
        // after; it is never executed. Integers and rendimiento are compared with !=,
        // idoficinaviaje with equals, and dates and times with equals when before is non-null. The
        // else-if branches catch the case where before is null and after is not, and both null
        // counts as unchanged.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.detaviaje SET ";
        if (before.getIdviaje() != after.getIdviaje()) {
            temp = temp + "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp = temp + "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (before.getIdrendimiento() != after.getIdrendimiento()) {
            temp = temp + "idrendimiento = ?, ";
            lista.add(after.getIdrendimiento());
        }
        if (before.getIdesquemabusca() != after.getIdesquemabusca()) {
            temp = temp + "idesquemabusca = ?, ";
            lista.add(after.getIdesquemabusca());
        }
        if (before.getIdesquema() != after.getIdesquema()) {
            temp = temp + "idesquema = ?, ";
            lista.add(after.getIdesquema());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp = temp + "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getRendimiento() != after.getRendimiento()) {
            temp = temp + "rendimiento = ?, ";
            lista.add(after.getRendimiento());
        }
        if (before.getTiporendimiento() != after.getTiporendimiento()) {
            temp = temp + "tiporendimiento = ?, ";
            lista.add(after.getTiporendimiento());
        }
        if (before.getSistemainserta() != after.getSistemainserta()) {
            temp = temp + "sistemainserta = ?, ";
            lista.add(after.getSistemainserta());
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp = temp + "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        if (before.getFechaalta() != null 
            && !before.getFechaalta().equals(after.getFechaalta())) {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta()
                && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getHoraalta() != null 
            && !before.getHoraalta().equals(after.getHoraalta())) {
            temp = temp + "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta()
                && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp = temp + "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        // Text equal to the bare prefix means no column differed, and the method then returns an
        // empty string.
        if (!temp.equals("UPDATE camiones.detaviaje SET ")) {
            // Drops the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idviaje = ? AND idoficinaviaje = ?";
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficinaviaje());
            // Example: tipounidad 1 to 2 plus horaalta null to 08:30 gives "UPDATE
            // camiones.detaviaje SET tipounidad = ?, horaalta = ? WHERE idviaje = ? AND
            // idoficinaviaje = ?" with values 2, 08:30 and after's key, rendered by DBUtils.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Affects only later create calls on this same instance; edit, remove and the reads ignore
        // it.
        this.IGNORE = IGNORE;
    }

}
