/*
 * Reads and writes rows of the ventascallcenter.catalogocomisiones table for the
 * Catalogocomisiones model through the GenericDao contract. Each method opens its own connection
 * from persistencia for the injected server name, runs one prepared statement and closes the
 * result set, statement and connection in a finally block. Database errors are logged and turned
 * into -1 or null return values instead of being thrown. lastQuery is instance state that each
 * call overwrites with the rendered SQL, for logging and for callers of getLastQuery. Joined
 * queries build one ModelMap per row by passing the result set along a chain of DAOs, each
 * resolved from the injector.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Catalogocomisiones;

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

public class CatalogocomisionesDao implements GenericDao<Catalogocomisiones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call on this instance; it is cleared at the start of a call, so
     * a failure before rendering logs an empty string.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(cb); criteria, when present, are appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.catalogocomisiones";
    private static final String FIND_BY_BASE = "SELECT * FROM ventascallcenter.catalogocomisiones";
    private static final String FIND_BY_ID = "SELECT * FROM ventascallcenter.catalogocomisiones "
                                            + "WHERE idcomision = ? ";
    /**
     * With no column list, values bind in the table's column order; the leading null fills the
     * first column, and create reads its generated value back through getGeneratedKeys.
     */
    private static final String INSERT = "INSERT INTO ventascallcenter.catalogocomisiones "
                                        + "VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM ventascallcenter.catalogocomisiones "
                                        + "WHERE idcomision = ? ";
    private static final String UPDATE = "UPDATE ventascallcenter.catalogocomisiones "
                                        + "SET nombrecomision = ?, "
                                        + "porcentaje = ?, "
                                        + "valor = ? "
                                        + "WHERE idcomision = ?";

    /**
     * The server name injected under "Server23" is passed to persistencia.connect on every call,
     * so all methods of one instance use the same target.
     */
    @Inject
    public CatalogocomisionesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Catalogocomisiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getNombrecomision());
            pp.setString(i++, o.getPorcentaje());
            pp.setInt(i++, o.getValor());

            // Rendered before execution so that, if executeUpdate throws, the logged text shows
            // the failing statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

            // key first holds the update count, for example 1 for one inserted row, and is
            // replaced by the generated key only when the driver returns one; otherwise the count
            // itself is returned.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    public int edit(Catalogocomisiones obj) {
        lastQuery = "";
        // The current row is loaded by idcomision through find, on a separate connection, both to
        // confirm the row exists and to diff against it later; when find returns null (no row or
        // an error) no UPDATE runs and -1 is returned.
        Catalogocomisiones original = find(obj);
        
        if (original != null) {
            Catalogocomisiones o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombrecomision());
                pp.setString(i++, o.getPorcentaje());
                pp.setInt(i++, o.getValor());
                pp.setInt(i++, o.getIdcomision());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                int key = ps.executeUpdate();
                // A successful executeUpdate returns zero or more, so lastQuery is replaced by the
                // shorter statement that lists only the changed columns, or by "" when nothing
                // differs.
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
                       
        return -1;
    }

    @Override
    public int remove(Catalogocomisiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcomision());


            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
                    pp.getParamLIst());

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
    public Catalogocomisiones find(Catalogocomisiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcomision());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Three cases: no criteria selects everything; a non-empty value list is prefixed with
            // " WHERE "; otherwise the criteria text is appended as is and must carry its own
            // leading keyword and spacing.
            if (cb == null) {// SELECT ALL
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//SELECT BY
                ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
            }else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb == null) {// SELECT ALL
                lastQuery = jb.toString();
            } else {
                if (cb.getValuesList() != null) {// SELECT BY VALUES
                    // Values bind in list order to the placeholders of getPreparedCriteria,
                    // starting at parameter 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {// SELECT BY CRITERIAS
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first Join supplies
                // this table's alias and later joins are mapped by their own DAOs.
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
    public List<Catalogocomisiones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogocomisiones o = null;
        List<Catalogocomisiones> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {// SELECT ALL
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){//SELECT BY
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
            }else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb == null) {// SELECT ALL
                lastQuery = FIND_BY_BASE;
            } else {
                if (cb.getValuesList() != null) {// SELECT BY VALUES
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {// SELECT BY CRITERIAS
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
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

    /**
     * A null CriteriaBuilder takes the select-all branch of findBy, so every row is returned.
     */
    @Override
    public List<Catalogocomisiones> findAll() {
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
            if (cb == null) {// SELECT ALL
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){//SELECT BY
                ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            }else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb == null) {// SELECT ALL
                lastQuery = query;
            } else {
                if (cb.getValuesList() != null) {// SELECT BY VALUES
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {// SELECT BY CRITERIAS
                    lastQuery = query + cb.getPreparedCriteria();
                }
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

    /**
     * Counts with GET_COUNT as the base, so cb only adds the filter.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
        
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            String q = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(q);

            rs = ps.executeQuery();

            Date o = null;

            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }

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
    public Catalogocomisiones getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogocomisiones o = null;

        if (rs != null) {
            o = new Catalogocomisiones();
            o.setIdcomision(rs.getInt("idcomision"));
            o.setNombrecomision(rs.getString("nombrecomision"));
            o.setPorcentaje(rs.getString("porcentaje"));
            o.setValor(rs.getInt("valor"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogocomisiones o = null;

        if (rs != null && join != null) {
            String alias = null;

            // actual is set when another DAO passed the Join down the chain; otherwise this DAO is
            // first and takes its alias from the next Join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Catalogocomisiones();
            o.setIdcomision(rs.getInt(alias + "." + "idcomision"));
            index++;
            o.setNombrecomision(rs.getString(alias + "." + "nombrecomision"));
            index++;
            o.setPorcentaje(rs.getString(alias + "." + "porcentaje"));
            index++;
            o.setValor(rs.getInt(alias + "." + "valor"));
            index++;
		
            // For joins [c, p] this DAO reads c's columns, resolves p's DAO through the injector,
            // and that DAO reads p's columns and creates the map; c is then added on return, so
            // the last DAO in the chain creates the ModelMap.
            if(join.hasNext()){
                Join j = join.next();

                if (j.getDao() == null) {
                    // Thrown unchecked; findBy(cb, jb) catches it with Exception, logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                Class<? extends GenericDao> geClass = j.getDao();
                GenericDao dao = InjectorContainer.getInject().getInstance(geClass);
                mc = dao.getMapFromRS(rs, index, join, j);
                
            }else{
                mc = new ModelMap(new HashMap());
            }			

            // The entity is stored under its alias after the recursive call returns, so entries
            // are added from the last join back to the first.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE naming only the fields that differ, for logging. For example, with only
     * valor changed from 10 to 15 on id 3 it renders SET valor = ? WHERE idcomision = ? with
     * values [15, 3].
     */
    private String getShortUpdate(Catalogocomisiones before, Catalogocomisiones after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE ventascallcenter.catalogocomisiones SET ";

        if(before.getIdcomision() != after.getIdcomision()){
            temp += "idcomision = ?, ";
            lista.add(after.getIdcomision());
        }
        if(!before.getNombrecomision().equals(after.getNombrecomision())){
            temp += "nombrecomision = ?, ";
            lista.add(after.getNombrecomision());
        }
        if(!before.getPorcentaje().equals(after.getPorcentaje())){
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        if(before.getValor() != after.getValor()){
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
		
        if(!temp.equals("UPDATE ventascallcenter.catalogocomisiones SET ")){
            // Each changed field appends "col = ?, ", so the final two characters are cut to drop
            // the trailing comma and space before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcomision = ?";
            lista.add(after.getIdcomision());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // When no field differs, the text still equals the bare prefix and an empty string is
        // returned, which edit then stores as lastQuery.
        return "";
    }
    
}
