/*
 * Maps rows of the monitoreo.clasificacion_sanciones table to Clasificacion_sanciones objects and
 * back through plain JDBC, covering insert, update, delete, lookup by id, criteria searches,
 * joined searches and counts. Each database method opens its own connection from the injected
 * Persistencia for the configured server key, and closes statement, result set and connection in a
 * finally block, so no connection is held between calls. Most methods first reset lastQuery and
 * then store the SQL text with its parameters filled in, which is also what gets logged when an
 * exception is caught. The public query and update methods report failures by returning -1 or null
 * rather than throwing. Joined searches pass one ResultSet row along a chain of DAOs, each reading
 * its own aliased columns into a shared ModelMap.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Clasificacion_sanciones;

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
import java.util.logging.Level;

public class Clasificacion_sancionesDao implements GenericDao<Clasificacion_sanciones> {

    /**
     * Source of connections; every method asks it for a fresh connection using the server key
     * below.
     */
    protected Persistencia persistencia;
    /**
     * Key handed to persistencia.connect on every call, supplied by injection under the name
     * "Server13".
     */
    protected String server;
    /**
     * Last SQL text built by this instance, with parameters inlined; it is per instance, so any
     * call on the same DAO overwrites what an earlier call left here.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.clasificacion_sanciones";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.clasificacion_sanciones";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.clasificacion_sanciones WHERE idclasificacion_sancion = ? ";
    /**
     * No column list is given, so the five placeholders must follow the table's own column order:
     * id, nombre, idpersonal, fechahoramod, maximopermitido, matching the order create binds them.
     */
    private static final String INSERT = "INSERT INTO monitoreo.clasificacion_sanciones VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.clasificacion_sanciones WHERE idclasificacion_sancion = ? ";
    /**
     * The id is the last placeholder because it sits in the WHERE clause; edit binds the four SET
     * values first and the id fifth.
     */
    private static final String UPDATE = "UPDATE monitoreo.clasificacion_sanciones SET nombre = ?, idpersonal = ?, fechahoramod = ?, maximopermitido = ? WHERE idclasificacion_sancion = ?";

    @Inject
    public Clasificacion_sancionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Clasificacion_sanciones o) {
        // Returns the value of executeUpdate, which is the count of inserted rows (1 on success)
        // rather than a generated key, or -1 when a SQLException is caught.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclasificacion_sancion());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            // A null modification date is bound as SQL NULL; otherwise the java.util.Date is
            // converted to a Timestamp keeping its milliseconds.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? 
                    new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getMaximopermitido());

            // Captured before execution so that a failing insert is logged with the exact
            // statement that was tried.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Clasificacion_sanciones obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery, so this lookup
        // happens on a separate connection before the update starts.
        final Clasificacion_sanciones original = find(obj);
        if (original != null) {
            Clasificacion_sanciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? 
                        new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getMaximopermitido());
                pp.setInt(i++, o.getIdclasificacion_sancion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // executeUpdate returns zero or more on success, so after any successful update
                // lastQuery is replaced by the shorter diff-based statement, which is empty when
                // nothing changed.
                if(key >= 0){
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
    public int remove(Clasificacion_sanciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclasificacion_sancion());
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
    public Clasificacion_sanciones find(Clasificacion_sanciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclasificacion_sancion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
        if (jb != null) {
            lastQuery = "";
            ModelMap mm = null;
            final List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                // When cb has bound values, its criteria are treated as a condition and " WHERE "
                // is inserted; otherwise the criteria text is appended as is, so it must carry its
                // own leading space or keyword, for example an ORDER BY clause.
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
                        // Values are bound positionally from 1 in list order, so they must line up
                        // with the placeholders in cb.getPreparedCriteria().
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
                    // A new iterator over the join list is created for each row, so every row
                    // walks the whole join chain from its first entry.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
        return new ArrayList<>();
    }

    @Override
    public List<Clasificacion_sanciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clasificacion_sanciones o = null;
        final List<Clasificacion_sanciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Clasificacion_sanciones> findAll() {
        // A null criteria selects the unfiltered base query in findBy.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using the fixed COUNT(*) statement as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Clasificacion_sanciones getEntityFromRS(ResultSet rs) throws SQLException {
        Clasificacion_sanciones o = null;
        if (rs != null) {
            o = new Clasificacion_sanciones();
            o.setIdclasificacion_sancion(rs.getInt("idclasificacion_sancion"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setMaximopermitido(rs.getInt("maximopermitido"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clasificacion_sanciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            // Only the first call passes actual as null; later calls receive the Join already
            // taken from the iterator, so each Join is consumed exactly once per row.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clasificacion_sanciones();
            o.setIdclasificacion_sancion(rs.getInt(alias + ".idclasificacion_sancion"));
            // index advances once per column read, five in all, and the resulting value is passed
            // on to the next DAO in the chain.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            o.setMaximopermitido(rs.getInt(alias + ".maximopermitido"));
            index++;

            // The iterator is shared by every link, so advancing it here is what moves the chain
            // forward; a Join without a DAO class stops the chain with a RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Each link stores its object under its own alias, so every alias in one JoinBuilder
            // needs to be distinct for all models to be kept.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after, with after's values inlined; it returns an empty string when nothing differs.
     * Example: before has nombre "A" and maximopermitido 3, after has "B" and 5, giving SET nombre
     * = ?, maximopermitido = ? WHERE idclasificacion_sancion = ? filled with "B", 5 and the id.
     */
    private String getShortUpdate(final Clasificacion_sanciones before, final Clasificacion_sanciones after) throws SQLException{
        final ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.clasificacion_sanciones SET ";
        // When called from edit, before was loaded by after's id, so the two ids match and this
        // clause does not appear in that path.
        if(before.getIdclasificacion_sancion() != after.getIdclasificacion_sancion()){
            temp += "idclasificacion_sancion = ?, ";
            lista.add(after.getIdclasificacion_sancion());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null old date that differs, including a new null; the
        // else branch is left with the case of a null old date and a non-null new one. Two null
        // dates add nothing.
        if(before.getFechahoramod() != null && 
                    !before.getFechahoramod().equals(after.getFechahoramod())){
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if(before.getFechahoramod() != after.getFechahoramod() && 
                    (before.getFechahoramod() == null || after.getFechahoramod() == null)){
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if(before.getMaximopermitido() != after.getMaximopermitido()){
            temp += "maximopermitido = ?, ";
            lista.add(after.getMaximopermitido());
        }
        if(!temp.equals("UPDATE monitoreo.clasificacion_sanciones SET ")){
            // Drops the trailing ", " left by the last added column before appending the WHERE
            // clause.
            temp = temp.substring(0, temp.length()-2);
            
            temp += " WHERE idclasificacion_sancion = ?";
            // The id is added last so it fills the WHERE placeholder after all the SET values.
            lista.add(after.getIdclasificacion_sancion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
