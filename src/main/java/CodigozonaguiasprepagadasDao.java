/*
 * Reads and writes rows of talones.codigozonaguiasprepagadas over JDBC. Each public operation gets
 * its own connection from persistencia for the injected server name, binds parameters, runs one
 * statement and closes everything in a finally block. Before running, most methods store the SQL
 * text with its values filled in into lastQuery, and that text goes to the log when an
 * SQLException occurs. Failures are not thrown to the caller: they come back as -1 or null. The
 * edit method calls find first, and the join variant of findBy chains getMapFromRS through the DAO
 * of each join.
 */
import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Codigozonaguiasprepagadas;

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

public class CodigozonaguiasprepagadasDao implements GenericDao<Codigozonaguiasprepagadas>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last built SQL with its values filled in, and getLastQuery exposes it. Most
     * methods reset it to "" on entry. After a successful edit it holds only the changed columns,
     * or "" if nothing changed. getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.codigozonaguiasprepagadas";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.codigozonaguiasprepagadas";
    private static final String FIND_BY_ID = "SELECT * FROM talones.codigozonaguiasprepagadas WHERE idcodigo = ? ";
    /**
     * The INSERT has no column list, so its four placeholders map positionally to the table's
     * columns. The order in which create binds them must match: idcodigo, claveregionorigen,
     * claveregiondestino, idzona.
     */
    private static final String INSERT = "INSERT INTO talones.codigozonaguiasprepagadas VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.codigozonaguiasprepagadas WHERE idcodigo = ? ";
    /**
     * idcodigo is bound last because it fills the WHERE placeholder, so edit binds the three SET
     * values first.
     */
    private static final String UPDATE = "UPDATE talones.codigozonaguiasprepagadas SET claveregionorigen = ?, claveregiondestino = ?, idzona = ? WHERE idcodigo = ?";

    /**
     * Guice supplies both arguments. The server name is whatever string is bound under the name
     * "Server23".
     */
    @Inject
    public CodigozonaguiasprepagadasDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

 public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Codigozonaguiasprepagadas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = (Connection)persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdcodigo());
            pp.setString(i++, o.getClaveregionorigen());
            pp.setString(i++, o.getClaveregiondestino());
            pp.setInt(i++, o.getIdzona());

            // lastQuery is filled before executeUpdate so that, if execution fails, the catch
            // block logs the exact statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = (long) ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Codigozonaguiasprepagadas obj) {
        lastQuery = "";

        Codigozonaguiasprepagadas original = find(obj);

        if (original != null) {
            Codigozonaguiasprepagadas o = (Codigozonaguiasprepagadas) obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = (Connection)persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getClaveregionorigen());
                pp.setString(i++, o.getClaveregiondestino());
                pp.setInt(i++, o.getIdzona());
                pp.setInt(i++, o.getIdcodigo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so after any successful UPDATE
                // lastQuery is replaced by the short form. For example, if only idzona went from 3
                // to 5, it holds an UPDATE that sets idzona to 5 for this idcodigo.
                if (key >= 0) {
                    lastQuery = getShortUpdate( original, o );
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
    public int remove(Codigozonaguiasprepagadas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = (Connection)persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdcodigo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Codigozonaguiasprepagadas find(Codigozonaguiasprepagadas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = (Connection)persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdcodigo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
        List list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = (Connection)persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            // Values are bound to the placeholders in list order, starting at 1.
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
                // Each row starts again at index 1 with a fresh iterator over the joins, so the
                // first join's alias is used for this table's columns in every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Codigozonaguiasprepagadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Codigozonaguiasprepagadas o = null;
        List<Codigozonaguiasprepagadas> list = new ArrayList<Codigozonaguiasprepagadas>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = (Connection)persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if(cb!=null){
                if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }
            }

            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Codigozonaguiasprepagadas> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = (Connection)persistencia.connect(server);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = (Connection)persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Codigozonaguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {
        Codigozonaguiasprepagadas o = null;

        if (rs != null) {
            o = new Codigozonaguiasprepagadas();
      o.setIdcodigo(rs.getInt("idcodigo"));
      o.setClaveregionorigen(rs.getString("claveregionorigen"));
      o.setClaveregiondestino(rs.getString("claveregiondestino"));
      o.setIdzona(rs.getInt("idzona"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Codigozonaguiasprepagadas o = null;

        if (rs != null && join != null) {

            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Codigozonaguiasprepagadas();

      // Columns are read by the name alias.column, so the join query must label them that way.
      // index is advanced once per column (four in all) only to hand the next DAO its position.
      o.setIdcodigo(rs.getInt(alias + ".idcodigo"));
      index++;
      o.setClaveregionorigen(rs.getString(alias + ".claveregionorigen"));
      index++;
      o.setClaveregiondestino(rs.getString(alias + ".claveregiondestino"));
      index++;
      o.setIdzona(rs.getInt(alias + ".idzona"));
      index++;

            // The next join's DAO class is taken from the InjectorContainer and is given the same
            // iterator, so each DAO consumes one join. With joins A (this table) and B, A is taken
            // here, B is passed on, and the map B's DAO returns then receives this row under alias
            // A.
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // At the end of the chain an empty map is created, and it is the one that collects
                // the models.
                mc = new ModelMap(new HashMap());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns that differ between before and after, with after's
     * values filled in. Example: if only claveregionorigen changed from "A" to "B", the result
     * sets that column to "B" WHERE idcodigo is after's id.
     */
    private String getShortUpdate(Codigozonaguiasprepagadas before, Codigozonaguiasprepagadas after)
	    throws SQLException {
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE talones.codigozonaguiasprepagadas SET ";

	if (before.getIdcodigo() != after.getIdcodigo()) {
	    temp += "idcodigo = ?, ";
	    lista.add(after.getIdcodigo());
	}
	// String columns are compared with equals on before's value, so a change from one text to
	// another is detected by content, not by reference.
	if (!before.getClaveregionorigen().equals(after.getClaveregionorigen())) {
	    temp += "claveregionorigen = ?, ";
	    lista.add(after.getClaveregionorigen());
	}
	if (!before.getClaveregiondestino().equals(after.getClaveregiondestino())) {
	    temp += "claveregiondestino = ?, ";
	    lista.add(after.getClaveregiondestino());
	}
	if (before.getIdzona() != after.getIdzona()) {
	    temp += "idzona = ?, ";
	    lista.add(after.getIdzona());
	}

	// If the text still equals the bare prefix, no column differed and "" is returned.
	if (!temp.equals("UPDATE talones.codigozonaguiasprepagadas SET ")) {
	    // Drops the trailing ", " (two characters) left by the last SET entry before the WHERE
	    // clause is appended.
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE idcodigo = ?";
	    lista.add(after.getIdcodigo());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	} else {
	    return "";
	}
    }
    
}
