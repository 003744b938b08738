/*
 * Reads and writes rows of seminuevos.conceptocomision through JDBC and maps them to
 * Conceptocomision objects or to joined ModelMaps. Each public data method opens its own
 * connection from Persistencia for the injected server name, runs one statement, and closes the
 * result set, statement and connection in finally, so no connection outlives a call. An
 * SQLException is logged and turned into -1 or null instead of being thrown. Every data method
 * except getCurrentDate first clears lastQuery and then stores the SQL with its parameters filled
 * in, which getLastQuery returns afterwards; edit replaces it with an UPDATE naming only the
 * changed columns. getMapFromRS hands the same row and join iterator on to other DAOs so that one
 * ModelMap collects every joined entity.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Conceptocomision;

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

public class ConceptocomisionDao implements GenericDao<Conceptocomision> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method of one instance, so calls made on the same object from several
     * threads overwrite each other's text.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount(cb); criteria text is appended to it, never inserted before COUNT.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.conceptocomision";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.conceptocomision";

    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.conceptocomision WHERE idconcepto = ? ";
    /**
     * Columns are given by position, not name, so the four placeholders must follow the table's
     * column order after the leading column, which always receives null.
     */
    private static final String INSERT = "INSERT INTO seminuevos.conceptocomision VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.conceptocomision WHERE idconcepto = ? ";
    /**
     * Placeholder order must match the set calls in edit, with idconcepto bound last.
     */
    private static final String UPDATE = "UPDATE seminuevos.conceptocomision SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idconcepto = ?";

    @Inject
    public ConceptocomisionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Conceptocomision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return any row.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time by
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the row count, for example 1; if the generated-key result has a row,
            // its first column replaces it, so a driver that reports no key makes create return 1
            // instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Conceptocomision obj) {
        lastQuery = "";
        // find resets lastQuery and reads only obj's idconcepto, so the comparison baseline is the
        // row as stored now.
        Conceptocomision original = find(obj);
        if (original != null) {
            Conceptocomision o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdconcepto());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so on success lastQuery always
                // becomes the short form; when no field differs it is the empty string.
                if (key >= 0) {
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Conceptocomision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconcepto());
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
    public Conceptocomision find(Conceptocomision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconcepto());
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders in list order starting at 1, so the list must
                    // match the order of ? in getPreparedCriteria.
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
                // A fresh iterator is taken for each row so that every row's mapping starts again
                // at the first join; rows that map to null are dropped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Conceptocomision> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Conceptocomision o = null;
        List<Conceptocomision> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Conceptocomision> findAll() {
        // A null CriteriaBuilder takes the first branch of findBy, so every row of the table is
        // loaded.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, final String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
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
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Conceptocomision getEntityFromRS(ResultSet rs)
            throws SQLException {
        Conceptocomision o = null;
        if (rs != null) {
            o = new Conceptocomision();
	    o.setIdconcepto(rs.getInt("idconcepto"));
            o.setNombre(rs.getString("nombre"));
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
        Conceptocomision o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Conceptocomision();
            // Columns are fetched by "alias.column" labels, so index is not used here; it is only
            // raised by five and passed on as a running column position to the next DAO.
            o.setIdconcepto(rs.getInt(alias+".idconcepto")); index++;
            o.setNombre(rs.getString(alias+".nombre")); index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias+".fechamod")); index++;
            o.setHoramod(rs.getTime(alias+".horamod")); index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // findBy catches this RuntimeException and returns null instead of a list.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Returns an UPDATE text that names only the columns whose values differ, with values filled
     * in by DBUtils, or an empty string when nothing changed. For example, with nombre changed
     * from "A" to "B" and idconcepto 5, the template is "UPDATE seminuevos.conceptocomision SET
     * nombre = ? WHERE idconcepto = ?" bound to ["B", 5].
     */
    private String getShortUpdate(Conceptocomision before, Conceptocomision after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp ="UPDATE seminuevos.conceptocomision SET ";
        if(before.getIdconcepto() != after.getIdconcepto()){
            temp = temp + "idconcepto = ?, ";
            lista.add(after.getIdconcepto());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The second covers only a null old date with a non-null new one. When both are
        // null, neither branch adds the column.
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod()== null || after.getFechamod() == null)){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod()== null || after.getHoramod() == null)){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Comparing against the bare prefix detects whether any column was added; the substring
        // then strips the trailing ", " left by the last column.
        if(!temp.equals("UPDATE seminuevos.conceptocomision SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp= temp + " WHERE idconcepto = ?";
            lista.add(after.getIdconcepto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
