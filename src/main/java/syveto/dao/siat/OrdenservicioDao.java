/*
 * Reads and writes rows of the siat.ordenservicio table through JDBC prepared statements, mapping
 * each row to an Ordenservicio. Every method that touches the database gets a connection from
 * Persistencia for the injected server name and closes statement, result set and connection in its
 * finally block. The lastQuery field holds the text of the latest statement with its values filled
 * in; it is logged when a SQLException is caught and is readable through getLastQuery. edit calls
 * find before updating, and the join variant of findBy hands each row along a chain of DAOs
 * through getMapFromRS. Failures are logged and returned as -1 or null rather than thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Ordenservicio;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Instance state is limited to the injected dependencies and lastQuery, which each call
 * overwrites, so lastQuery reflects only the most recent call on this instance.
 */
public class OrdenservicioDao implements GenericDao<Ordenservicio> {

    /**
     * Supplies a fresh connection per call via connect(server); nothing here keeps a connection
     * between calls.
     */
    protected Persistencia persistencia;

    /**
     * Server name injected under the "Server205" binding and passed unchanged to every connect
     * call.
     */
    protected String server;

    /**
     * Reset to empty at the start of most methods and set just before execution, so a caught error
     * logs the statement that failed; getCurrentDate does not change it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.ordenservicio";

    private static final String FIND_BY_BASE = "SELECT * FROM siat.ordenservicio";

    private static final String FIND_BY_ID
            = "SELECT * FROM siat.ordenservicio WHERE idordenservicio = ? ";

    /**
     * Has no column list, so the four placeholders follow the table's column order; create binds
     * them as idordenservicio, folio, tabla, facturada.
     */
    private static final String INSERT
            = "INSERT INTO siat.ordenservicio VALUES (?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM siat.ordenservicio WHERE idordenservicio = ? ";

    /**
     * The id is the last placeholder, which is why edit binds it fourth after the three updated
     * columns.
     */
    private static final String UPDATE
            = "UPDATE siat.ordenservicio SET folio = ?, tabla = ?, facturada = ? "
            + "WHERE idordenservicio = ?";

    @Inject
    public OrdenservicioDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Ordenservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getFacturada());
            // Built before executeUpdate so the catch block can log the exact insert that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Ordenservicio obj) {
        lastQuery = "";
        // find resets lastQuery and opens and closes its own connection before this method opens a
        // second one.
        Ordenservicio original = this.find(obj);
        if (original != null) {
            Ordenservicio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getFacturada());
                pp.setInt(i++, o.getIdordenservicio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more for an UPDATE, so the short
                // form is recorded even when zero rows matched; it is an empty string when no
                // field changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace()
                );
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
    public int remove(Ordenservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ordenservicio find(Ordenservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    FIND_BY_ID, pp.getParamLIst()
            );
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            // Only the first row is read; any further rows for the same id are ignored.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace()
            );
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
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the base query; criteria with values get " WHERE "
            // inserted before the prepared criteria; criteria without values are appended as is,
            // so that text must supply its own leading space or keyword.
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
                    // Placeholders are bound in list order starting at 1, so the order of
                    // getValuesList must match the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator over the join list, so every
                // row walks the whole chain from the first join; null maps are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm!=null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ordenservicio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ordenservicio o = null;
        List<Ordenservicio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn  = persistencia.connect(server);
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
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ordenservicio> findAll() {
        // A null criteria builder makes findBy run the bare SELECT with no WHERE clause.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siat.ordenservicio that match cb.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null criteria builder counts every row in the table.
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            
            if(!rs.next()) {
                return null;
            }
            
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace()
            );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ordenservicio getEntityFromRS(ResultSet rs) throws SQLException {
        Ordenservicio o = null;
        if (rs != null) {
            o = new Ordenservicio();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setFolio(rs.getString("folio"));
            o.setTabla(rs.getString("tabla"));
            o.setFacturada(rs.getInt("facturada"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ordenservicio o = null;
        
        if(rs!=null && join!=null) {
            String alias = null;

            if(actual!=null) {
                alias = actual.getAlias();
            }else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Ordenservicio();
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));  
            index  ++;
            o.setFolio(rs.getString(alias + ".folio"));  
            index  ++;
            o.setTabla(rs.getString(alias + ".tabla"));  
            index  ++;
            o.setFacturada(rs.getInt(alias + ".facturada"));  
            index  ++;

            // If joins remain, the next Join's DAO class is resolved through the injector and
            // called with the same row, iterator and the new index. The map it returns is reused,
            // and the last link creates an empty ModelMap.
            if(join.hasNext()) {
                Join j = join.next();
                // This exception is not caught here; findBy's catch turns it into a null result.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());    
                mc = dao.getMapFromRS(rs, index, join, j);
            }else {
                mc = new ModelMap(new HashMap<>());
            }

            // Added after the recursive call returns, so models enter the map from the last join
            // back to the first, each under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE naming only the fields that differ between the stored row and
     * the new object, with values filled in by DBUtils. For example, if only folio changes to "B"
     * for id 7, the SET clause holds just folio and the WHERE clause uses 7. It returns "" when
     * nothing differs.
     */
    private String getShortUpdate(Ordenservicio before, Ordenservicio after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE siat.ordenservicio SET ";

        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        // Strings are compared with equals and ints with !=, so case or whitespace changes in
        // folio or tabla count as differences.
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getFacturada() != after.getFacturada()) {
            temp += "facturada = ?, ";
            lista.add(after.getFacturada());
        }

        // The text equals the bare prefix only when no comparison added a column, so this test
        // decides between returning an UPDATE and returning "".
        if (!temp.equals("UPDATE siat.ordenservicio SET ")) {
            // Removes the trailing ", " left by the last appended column before the WHERE clause
            // is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idordenservicio = ?";
            // The id value goes last so it lines up with the final placeholder in the WHERE
            // clause.
            lista.add(after.getIdordenservicio());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
