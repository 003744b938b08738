/*
 * JDBC data access for rows of monitoreo.siniestro_avisar_a, where each row is identified by the
 * pair idsiniestro_unidad and idpersonal and carries an estatus_envio value. The query methods
 * each open their own connection from Persistencia for the injected server name, run one prepared
 * statement, and close the statement, result set and connection in a finally block. Failures are
 * logged with the current lastQuery text and reported as -1 or null instead of being thrown.
 * lastQuery is shared instance state that most methods reset and then fill, so its value reflects
 * whichever call on this instance ran last. The join variant of findBy turns each row into a
 * ModelMap by chaining getMapFromRS through the DAOs named in the JoinBuilder.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_avisar_a;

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

public class Siniestro_avisar_aDao implements GenericDao<Siniestro_avisar_a> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement as readable SQL, with the bound values substituted by DBUtils. It
     * is passed to the logger on errors and exposed by getLastQuery.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server13". That string
     * is handed to connect on every call.
     */
    @Inject
    public Siniestro_avisar_aDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestro_avisar_a";

    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestro_avisar_a";

	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.siniestro_avisar_a "
			+ "WHERE idsiniestro_unidad = ? AND idpersonal = ? ";
    /**
     * The placeholders are positional and there is no column list, so the three values that create
     * binds must follow the table's own column order: idsiniestro_unidad, idpersonal,
     * estatus_envio.
     */
    private static final String INSERT = "INSERT INTO monitoreo.siniestro_avisar_a "
    		+ "VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.siniestro_avisar_a "
    		+ "WHERE idsiniestro_unidad = ? AND idpersonal = ? ";
    /**
     * Only estatus_envio is written. The two key columns are used only to select the row.
     */
    private static final String UPDATE = "UPDATE monitoreo.siniestro_avisar_a "
    		+ "SET estatus_envio = ? " + "WHERE idsiniestro_unidad = ? AND idpersonal = ?";
    
    @Override
    public long create(Siniestro_avisar_a o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus_envio());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the affected row count, not a generated key, so a single-row
            // insert returns 1.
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
    public int edit(Siniestro_avisar_a obj) {
        lastQuery = "";
        // Loads the stored row first. If no row matches the key, the method returns -1 without
        // running the UPDATE. The find call uses its own connection and also overwrites lastQuery.
        Siniestro_avisar_a original = find(obj);
        if (original != null) {
            Siniestro_avisar_a o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                
                pp.setInt(i++, o.getEstatus_envio());
                pp.setInt(i++, o.getIdsiniestro_unidad());
                pp.setInt(i++, o.getIdpersonal());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // On success, lastQuery is replaced by a statement that lists only the changed
                // columns. For example, if the stored estatus_envio is 0 and the new one is 1, it
                // becomes an UPDATE that sets estatus_envio = 1. If nothing changed, it becomes
                // the empty string.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Siniestro_avisar_a o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns the number of deleted rows, so 0 means no row had this key pair.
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
    public Siniestro_avisar_a find(Siniestro_avisar_a o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setInt(i++, o.getIdpersonal());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read.
            if (rs.next()) {
                // The argument is replaced by a new entity built from the row, so the caller's
                // object is not modified.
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
        // A null JoinBuilder returns an empty list without opening a connection or touching
        // lastQuery.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry values. Otherwise the
                // criteria text is appended as-is, so it must begin with its own spacing and
                // keyword to form valid SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, so they must match
                    // the order of the placeholders in getPreparedCriteria.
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
                // Each row starts with a fresh iterator over the join list. The first Join
                // supplies the alias under which this table's columns are read.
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
    public List<Siniestro_avisar_a> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Siniestro_avisar_a o = null;
        List<Siniestro_avisar_a> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
    public List<Siniestro_avisar_a> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, optionally filtered by the criteria.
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
        Connection conn = persistencia.connect(this.server);
        try {
            // Reads the database server's clock, not the JVM's. lastQuery is not reset or changed
            // here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;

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
    public Siniestro_avisar_a getEntityFromRS(ResultSet rs) throws SQLException {

        Siniestro_avisar_a o = null;

        // Columns are read by label. JDBC getInt returns 0 for a SQL NULL, so a NULL column cannot
        // be told apart from 0.
        if (rs != null) {
            o = new Siniestro_avisar_a();
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus_envio(rs.getInt("estatus_envio"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestro_avisar_a o = null;

        if (rs != null && join != null) {
            String alias = null;        
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();                
            }

            o = new Siniestro_avisar_a();
            o.setIdsiniestro_unidad(rs.getInt(alias + "." + "idsiniestro_unidad"));
            index++;
            o.setIdpersonal(rs.getInt( alias + "." + "idpersonal"));
            index++;
            o.setEstatus_envio(rs.getInt( alias + "." + "estatus_envio"));
            index++;

            // If more joins remain, the next Join's DAO class is resolved through the injector,
            // and that DAO continues the chain and consumes further joins. The last DAO creates
            // the ModelMap, and each DAO adds its own model under its alias as the recursion
            // unwinds. For example, with joins [a, b], this DAO reads alias a and calls B's DAO
            // with b. B finds no more joins, creates the map and adds b, then this DAO adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The message says the DAO class cannot be null when building a join and asks
                    // to check the JoinBuilder.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }


	/**
	 * Builds a readable UPDATE for logging only; it is never executed. It sets each column whose
	 * value differs between before and after, using the after values, and targets the after key.
	 * For example, estatus_envio changing from 2 to 3 yields one SET item followed by the WHERE on
	 * both keys.
	 */
	private String getShortUpdate(Siniestro_avisar_a before, Siniestro_avisar_a after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE monitoreo.siniestro_avisar_a SET ";

		if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
			temp += "idsiniestro_unidad = ?, ";
			lista.add(after.getIdsiniestro_unidad());
		}
                
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		if (before.getEstatus_envio() != after.getEstatus_envio()) {
			temp += "estatus_envio = ?, ";
			lista.add(after.getEstatus_envio());
		}

		// The text still equals the bare prefix only when no column differed, and in that case the
		// method returns "".
		if (!temp.equals("UPDATE monitoreo.siniestro_avisar_a SET ")) {
			// Removes the trailing ", " left by the last SET item.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idsiniestro_unidad = ? AND idpersonal = ?";
			lista.add(after.getIdsiniestro_unidad());
			lista.add(after.getIdpersonal());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
    }

}
