/*
 * Reads and writes rows of the monitoreo.causas_por_sisniestro table over JDBC and maps them to
 * Causas_por_sisniestro objects or, for joined queries, to ModelMap entries. Every database method
 * opens its own connection through persistencia.connect(server), binds values through
 * PreparedParams or setObject, executes, and closes the result set, statement and connection in
 * its finally block. An SQLException is logged with the rendered SQL and turned into a sentinel
 * result: -1 for counts and keys, null for entities and lists. The lastQuery field is the one
 * piece of state shared between calls; most methods reset it on entry and fill it before
 * executing. edit calls find first and afterwards swaps lastQuery for a diff built by
 * getShortUpdate.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Causas_por_sisniestro;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Causas_por_sisniestroDao implements GenericDao<Causas_por_sisniestro> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent statement with its parameter values filled in by DBUtils,
     * for logging and for getLastQuery. getCurrentDate neither clears nor sets it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.causas_por_sisniestro";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.causas_por_sisniestro";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id_causas_por_sisniestro = ? ";
    /**
     * There is no column list, so values follow the table's own column order. null fills the first
     * column, and the five placeholders must be bound in the order create binds them.
     */
    private static final String INSERT = "INSERT INTO monitoreo.causas_por_sisniestro VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.causas_por_sisniestro WHERE id_causas_por_sisniestro = ? ";
    /**
     * Overwrites all five data columns at once. The row id is the sixth and last placeholder, so
     * edit binds it last.
     */
    private static final String UPDATE = "UPDATE monitoreo.causas_por_sisniestro SET idsiniestro = ?, id_causa_siniestro = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE id_causas_por_sisniestro = ?";

    /**
     * Built by Guice; the string bound under the name "Server13" is passed to persistencia.connect
     * to choose the database for every call.
     */
    @Inject
    public Causas_por_sisniestroDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Causas_por_sisniestro o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdsiniestro());
            pp.setInt(i++, o.getId_causa_siniestro());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the stored date to java.sql.Date by its millisecond value; a null date is
            // bound as SQL NULL. The time column is handled the same way on the next line.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected-row count, which is 1 for this single-row insert. If
            // the driver returns a generated key, that replaces it: a count of 1 and a new id of
            // 57 give a result of 57.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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

    @Override
    public int edit(Causas_por_sisniestro obj) {
        lastQuery = "";

        Causas_por_sisniestro original = this.find(obj);
        if(original != null){
            Causas_por_sisniestro o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdsiniestro());
                pp.setInt(i++, o.getId_causa_siniestro());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++,o.getId_causas_por_sisniestro());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns zero or more on success, so this branch always runs after
                // a successful update. lastQuery then shows only the changed columns, or "" when
                // nothing differed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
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

    @Override
    public int remove(Causas_por_sisniestro o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++,o.getId_causas_por_sisniestro());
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

    @Override
    public Causas_por_sisniestro find(Causas_por_sisniestro o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++,o.getId_causas_por_sisniestro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            }else{
                return null;
            }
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                // Each row starts again at column index 1 with a fresh iterator over the join
                // list. The first join's alias therefore labels this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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

    @Override
    public List<Causas_por_sisniestro> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Causas_por_sisniestro o = null;
        List<Causas_por_sisniestro> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Causas_por_sisniestro> findAll() {
        // Delegates with a null CriteriaBuilder, so the plain base query runs without a WHERE
        // clause.
        return this.findBy(null);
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
        } finally {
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

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);

            rs = ps.executeQuery();

            java.util.Date o;
            if (rs.next()) {
                // The JDBC Timestamp is a subclass of java.util.Date, so it is returned as is
                // without conversion.
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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

    @Override
    public Causas_por_sisniestro getEntityFromRS(ResultSet rs)
            throws SQLException {
        Causas_por_sisniestro o;
        if (rs != null) {
            o = new Causas_por_sisniestro();
            o.setId_causas_por_sisniestro(rs.getInt("id_causas_por_sisniestro"));
            o.setIdsiniestro(rs.getInt("idsiniestro"));
            o.setId_causa_siniestro(rs.getInt("id_causa_siniestro"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Causas_por_sisniestro o;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Causas_por_sisniestro();
            // Columns are read by alias-qualified label, not by position. index only advances by
            // six, one per column, and is passed to the next DAO in the chain.
            o.setId_causas_por_sisniestro(rs.getInt(alias + ".id_causas_por_sisniestro")); index ++;
            o.setIdsiniestro(rs.getInt(alias + ".idsiniestro")); index ++;
            o.setId_causa_siniestro(rs.getInt(alias + ".id_causa_siniestro")); index ++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index ++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index ++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index ++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every join after the first must name a DAO class. Without one, the chain
                    // stops with this exception and the join overload of findBy returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Causas_por_sisniestro before, Causas_por_sisniestro after)
            throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.causas_por_sisniestro SET ";
        // The first four fields are compared with !=. Each differing field adds "column = ?, " to
        // the text and its new value to lista in the same order.
        if (before.getId_causas_por_sisniestro() != after.getId_causas_por_sisniestro()) {
            temp = temp + "id_causas_por_sisniestro = ?, ";
            lista.add(after.getId_causas_por_sisniestro());
        }
        if (before.getIdsiniestro() != after.getIdsiniestro()) {
            temp = temp + "idsiniestro = ?, ";
            lista.add(after.getIdsiniestro());
        }
        if (before.getId_causa_siniestro() != after.getId_causa_siniestro()) {
            temp = temp + "id_causa_siniestro = ?, ";
            lista.add(after.getId_causa_siniestro());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Two branches cover nullable dates. The first handles a stored date that is unequal to
        // the new one, including a new null. The second handles a stored null that is replaced by
        // a value. When both are null, neither branch fires.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // The time column uses the same two-branch null handling as the date column above.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Runs only if at least one column was added. The last two characters, the trailing ", ",
        // are cut and the id condition is appended. If only idpersonal changed, the result is
        // "UPDATE monitoreo.causas_por_sisniestro SET idpersonal = ? WHERE
        // id_causas_por_sisniestro = ?" with both values filled in.
        if (!temp.equals("UPDATE monitoreo.causas_por_sisniestro SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE id_causas_por_sisniestro = ?";
            lista.add(after.getId_causas_por_sisniestro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // Nothing differed, so edit leaves lastQuery empty after a successful update.
            return "";
        }

    }
}
