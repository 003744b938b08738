/*
 * Reads and writes rows of the talones.codigobarras table over JDBC, keyed by the pair cla_talon
 * and no_etiqueta. Each method opens its own connection from persistencia for the injected server
 * name and builds a prepared statement. It renders that statement with its values into lastQuery,
 * executes it, and closes the result set, statement and connection in finally. SQLExceptions are
 * logged together with lastQuery and turned into sentinel results (-1 or null) rather than thrown.
 * edit calls find first to load the stored row, and afterwards replaces lastQuery with the text
 * from getShortUpdate. The join form of findBy maps each row through getMapFromRS, which hands off
 * to other DAOs resolved from the injector, one per remaining join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Codigobarras;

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

public class CodigobarrasDao implements GenericDao<Codigobarras> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Most methods reset this to "" on entry, so a failure before a statement is rendered does not
     * show an older query; getCurrentDate never touches it. Because it is instance state, it only
     * reflects the latest call on this object.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.codigobarras";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.codigobarras";
    /**
     * FIND_BY_ID and DELETE bind cla_talon as a string, then no_etiqueta as an int; find and
     * remove both look rows up by this pair.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.codigobarras WHERE cla_talon = ? AND no_etiqueta = ?";
    /**
     * No column list is given, so the four values bind in the table's column order; create binds
     * no_guia, cla_talon, no_etiqueta, idpersonal, and that order must match the table.
     */
    private static final String INSERT = "INSERT INTO talones.codigobarras VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.codigobarras WHERE cla_talon = ? AND no_etiqueta = ?";
    /**
     * Six placeholders: the first four take the new values, the last two take the key of the row
     * that find read back.
     */
    private static final String UPDATE = "UPDATE talones.codigobarras SET no_guia = ?, cla_talon = ?, no_etiqueta = ?, idpersonal = ? WHERE cla_talon = ? AND no_etiqueta = ?";

    @Inject
    public CodigobarrasDao(Persistencia persistencia, @Named("Server23")  String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Codigobarras obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Codigobarras o = obj;

        // The connection is obtained outside the try, and each path ends by closing what was
        // opened in the finally block.
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

			pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getNo_etiqueta());
            pp.setInt(i++, o.getIdpersonal());

            // The statement is rendered before execution so that a failure is logged with the
            // actual values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate yields the affected row count (1 for one inserted row), not a
            // generated key; create returns that count, or -1 after an SQLException.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(CodigobarrasDao.this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Codigobarras obj) {
        lastQuery = "";

        // find resets lastQuery to its own rendered SELECT. If no stored row matches obj's key, or
        // the lookup fails, edit returns -1 without updating, and lastQuery still shows that
        // SELECT.
        Codigobarras original = find(obj);

        if (original != null) {
            Codigobarras o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE );

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

            	pp.setString(i++, o.getNo_guia());
				pp.setString(i++, o.getCla_talon());
				pp.setInt(i++, o.getNo_etiqueta());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, original.getCla_talon());
				pp.setInt(i++, original.getNo_etiqueta());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE , pp.getParamLIst());

                int key = ps.executeUpdate();
                // A count from executeUpdate is zero or more, so after any successful run
                // lastQuery becomes the shorter statement. It becomes "" if no field differed from
                // the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(CodigobarrasDao.this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Codigobarras obj) {
        lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE );
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, obj.getCla_talon());
            pp.setInt(i++, obj.getNo_etiqueta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE , pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(CodigobarrasDao.this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Codigobarras find(Codigobarras obj) {
        lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
		Codigobarras o = obj;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID );
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getNo_etiqueta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID , pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
			return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(CodigobarrasDao.this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection; jb.toString()
        // supplies the whole SELECT with its joins.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when cb has bound values. Otherwise the prepared criteria
            // is appended directly, so criteria without values must bring its own leading keyword
            // and space.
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
                    // Values bind by position, starting at 1, in the order of cb's value list,
                    // which must match the ? marks in the criteria.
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
                // Each row gets a fresh iterator over the join list, so the first join again
                // supplies this DAO's alias. Column reading starts from index 1, and rows that map
                // to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(CodigobarrasDao.this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Codigobarras> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Codigobarras o = null;
        List<Codigobarras> list = new ArrayList<Codigobarras>();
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
            LoggerUtils.printLog(CodigobarrasDao.this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Codigobarras> findAll() {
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
            LoggerUtils.printLog(CodigobarrasDao.this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(CodigobarrasDao.this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Codigobarras getEntityFromRS(ResultSet rs) throws SQLException {
        Codigobarras o = null;
        if (rs != null) {
            o = new Codigobarras();
            o.setNo_guia(rs.getString("no_guia"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setNo_etiqueta(rs.getInt("no_etiqueta"));
			o.setIdpersonal(rs.getInt("idpersonal"));

            return o;
        }
        return o;
    }
	
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Codigobarras o = null;

        if (rs != null) {
            if (join != null) {
                String alias = null;
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }

                o = new Codigobarras();
                
				o.setNo_guia(rs.getString(alias + ".no_guia"));
                index++;
				
				o.setCla_talon(rs.getString(alias + ".cla_talon"));
                index++;
				
				o.setNo_etiqueta(rs.getInt(alias + ".no_etiqueta"));
                index++;
				
				o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
				

                if (join.hasNext()) {
                    Join j = join.next();
                    // A Join without a DAO class stops the row with this exception; findBy catches
                    // it, logs it and returns null.
                    if(j.getDao() == null){
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The DAO class is instantiated through the injector, so it must be bindable
                    // there. It receives the same ResultSet, iterator and index, and fills the map
                    // that is returned back up the chain.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    mc = new ModelMap(new HashMap<String, Object>());
                }
                
                mc.addModel(alias, o);
            }
        } 

        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed.
    private String getShortUpdate(Codigobarras before, Codigobarras after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.codigobarras SET ";

        // Strings are compared with equals and ints with !=. Each differing field appends "col =
        // ?, " and adds the new value to lista in the same order as its placeholder.
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
		
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
		
        if (before.getNo_etiqueta() != after.getNo_etiqueta()) {
            temp += "no_etiqueta = ?, ";
            lista.add(after.getNo_etiqueta());
        }
		
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
		

        // If no field differed, temp still equals the bare prefix and "" is returned. Otherwise
        // the trailing ", " is cut and the WHERE binds after's key. For example, if only
        // idpersonal went from 5 to 7, the statement is SET idpersonal = ? WHERE cla_talon = ? AND
        // no_etiqueta = ? with values [7, cla_talon, no_etiqueta]. DBUtils renders it as text
        // only, and it is never executed.
        if (!temp.equals("UPDATE talones.codigobarras SET ")) {
        	temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE cla_talon = ? AND no_etiqueta = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getNo_etiqueta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
