/*
 * Reads and writes rows of the talones.guiasreparto table over JDBC. Each method that touches the
 * database takes a connection from Persistencia for the injected server name, prepares either a
 * fixed SQL string or one built from criteria, binds parameters, and closes the result set,
 * statement and connection in finally. A SQLException is logged with the text in lastQuery and
 * turned into a -1 or null result instead of being thrown. Rows become Guiasreparto objects
 * through getEntityFromRS, or ModelMap entries through getMapFromRS, which follows a Join iterator
 * into other DAOs. edit calls find before updating, and then uses getShortUpdate to replace
 * lastQuery with only the columns that changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Guiasreparto;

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

public class GuiasrepartoDao implements GenericDao<Guiasreparto> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its bound values filled in; it is reset to "" at the start of
     * most database methods and read through getLastQuery, so each call overwrites the text left
     * by the one before.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.guiasreparto";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.guiasreparto";
    private static final String FIND_BY_ID = "SELECT * FROM talones.guiasreparto WHERE no_guia = ? ";
    /**
     * Has no column list, so it depends on the table's column order; the eight bindings in create
     * must follow that order.
     */
    private static final String INSERT = "INSERT INTO talones.guiasreparto VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.guiasreparto WHERE no_guia = ? ";
    /**
     * The key no_guia comes last as the WHERE value, so edit binds it as the eighth parameter
     * after the seven SET values.
     */
    private static final String UPDATE = "UPDATE talones.guiasreparto SET fecha = ?, hora = ?, idpersonadocumentos = ?, idpersonadinero = ?, idpersonabodega = ?, idpersonal = ?, status = ? WHERE no_guia = ?";

    @Inject
    public GuiasrepartoDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Guiasreparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try so that finally can close it; rs stays null
        // here because executeUpdate returns no result set.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNo_guia());
            // The java.util.Date is converted to java.sql.Date through its epoch milliseconds, and
            // a null value is passed through as null.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonadocumentos());
            pp.setInt(i++, o.getIdpersonadinero());
            pp.setInt(i++, o.getIdpersonabodega());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getStatus());

            // lastQuery is filled before executing, so if the statement fails, the log shows the
            // exact values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful single insert returns 1 and a SQLException leads to -1.
            long key = ps.executeUpdate();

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
    public int edit(Guiasreparto obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery; if no row has this
        // no_guia, or the lookup fails, edit returns -1 without running the UPDATE.
        Guiasreparto original = find(obj);
        if (original != null) {
            Guiasreparto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpersonadocumentos());
                pp.setInt(i++, o.getIdpersonadinero());
                pp.setInt(i++, o.getIdpersonabodega());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getStatus());
                pp.setString(i++, o.getNo_guia());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // A row count from executeUpdate is never negative, so after any successful update
                // lastQuery becomes the short form. For example, if only status changes from 1 to
                // 2, it becomes "UPDATE talones.guiasreparto SET status = ? WHERE no_guia = ?"
                // with 2 and the key filled in. If nothing differs, it becomes "".
                if (key >= 0) {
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
    public int remove(Guiasreparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getNo_guia());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row matches the given no_guia, and -1 only on a SQLException.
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
    public Guiasreparto find(Guiasreparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getNo_guia());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and a failed query both give null, so callers cannot tell the two
            // apart.
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is read and mapped into a new object; the argument is
            // used only to supply no_guia.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb==null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three cases. With no criteria, the join SQL runs unchanged. With a
            // non-empty value list, " WHERE " is inserted before the prepared criteria. Otherwise
            // the criteria text is appended directly, so it must begin with whatever separator or
            // clause it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the placeholders in getPreparedCriteria.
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
                // Each row is mapped from column index 1 with a new iterator over the join list
                // and no current join, so the first Join's alias qualifies this table's columns.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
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
    public List<Guiasreparto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Guiasreparto o = null;
        List<Guiasreparto> list = new ArrayList<Guiasreparto>();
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
    public List<Guiasreparto> findAll() {
        // Null criteria select every row with the plain SELECT *.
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
        // Counts rows of this table, filtered by cb when it is given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With null criteria, GET_COUNT runs as is and counts every row.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Guiasreparto getEntityFromRS(ResultSet rs) throws SQLException {
        Guiasreparto o = null;
        if (rs != null) {
            o = new Guiasreparto();
            o.setNo_guia(rs.getString("no_guia"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonadocumentos(rs.getInt("idpersonadocumentos"));
            o.setIdpersonadinero(rs.getInt("idpersonadinero"));
            o.setIdpersonabodega(rs.getInt("idpersonabodega"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setStatus(rs.getInt("status"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
        ModelMap mc = null;
        Guiasreparto o = null;
        // If either rs or join is null the method returns null, and findBy skips null results.
        if (rs != null && join != null) {
            String alias = null;
            if(actual==null){
                // If the iterator is empty and there is no current join, alias stays null and the
                // labels are built with the text "null".
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            else 
                alias = actual.getAlias();
            
            o = new Guiasreparto();
            o.setNo_guia(rs.getString(alias+".no_guia"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setIdpersonadocumentos(rs.getInt(alias+".idpersonadocumentos"));
            index++;
            o.setIdpersonadinero(rs.getInt(alias+".idpersonadinero"));
            index++;
            o.setIdpersonabodega(rs.getInt(alias+".idpersonabodega"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setStatus(rs.getInt(alias+".status"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The next join's DAO class is resolved through the Guice injector and receives
                // the same iterator, so each DAO in the chain consumes one Join.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Guiasreparto before, Guiasreparto after) throws SQLException {
        // Compares the stored row with the new values field by field; each difference appends "col
        // = ?, " to the SQL and the new value to lista, in the same order.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.guiasreparto SET ";
        // find looked up the stored row by after's no_guia, so this usually matches;
        // before.getNo_guia() must not be null.
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        // The first branch catches a non-null old value that differs, including a change to null.
        // The second catches a null old value replaced by a non-null one. When both are null, !=
        // is false and nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Primitive ints are compared by value, so a change from 0 to 5 adds idpersonadocumentos =
        // 5.
        if (before.getIdpersonadocumentos() != after.getIdpersonadocumentos()) {
            temp += "idpersonadocumentos = ?, ";
            lista.add(after.getIdpersonadocumentos());
        }
        if (before.getIdpersonadinero() != after.getIdpersonadinero()) {
            temp += "idpersonadinero = ?, ";
            lista.add(after.getIdpersonadinero());
        }
        if (before.getIdpersonabodega() != after.getIdpersonabodega()) {
            temp += "idpersonabodega = ?, ";
            lista.add(after.getIdpersonabodega());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        // If no column was added, it returns "" so that edit leaves lastQuery empty. Otherwise the
        // trailing ", " (two characters) is removed.
        if (!temp.equals("UPDATE talones.guiasreparto SET ")) {
            temp = temp.substring(0, temp.length() - 2);
        } else {
            return "";
        }
        // The key is added last so that it fills the final placeholder after the SET values.
        temp += " WHERE no_guia = ?";
        lista.add(after.getNo_guia());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
