/*
 * Reads and writes rows of the monitoreo.personalgestoria_droga table through plain JDBC, mapping
 * each row to a Personalgestoria_droga with ten columns keyed by idpersonal_droga. Every public
 * method opens its own connection from the injected Persistencia for the configured server name
 * and runs its statement. The result set, statement and connection are closed in a finally block,
 * so an instance holds no open database resources between calls. Most methods also record the SQL
 * they ran, with parameters filled in, in lastQuery for getLastQuery to return. The JoinBuilder
 * form of findBy chains through other DAOs obtained from the injector, building one ModelMap per
 * joined row.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Personalgestoria_droga;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery belongs to the instance and is overwritten by each call, so it only reflects the most
 * recent method run on this object.
 */
public class Personalgestoria_drogaDao implements GenericDao<Personalgestoria_droga> {

    protected Persistencia persistencia;

    protected String server;
    /**
     * Reset to "" at the start of most methods, so a failure before the statement is built leaves
     * it empty. edit replaces it with the changed-columns form, and getCurrentDate never touches
     * it.
     */
    protected String lastQuery  = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.personalgestoria_droga";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.personalgestoria_droga";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.personalgestoria_droga WHERE idpersonal_droga = ? ";
    /**
     * The leading null fills the idpersonal_droga position so the database assigns the key. The
     * nine placeholders must follow the table's column order, and create binds them in that order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.personalgestoria_droga VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.personalgestoria_droga WHERE idpersonal_droga = ? ";
    /**
     * Writes all nine non-key columns. idpersonal_droga is the tenth parameter and selects the
     * row.
     */
    private static final String UPDATE = "UPDATE monitoreo.personalgestoria_droga SET idpersonal = ?, nombre = ?, apepaterno = ?, apematerno = ?, e_mail = ?, estatus = ?, tipopersonal = ?, idpersonal_alta = ?, fechahoramod = ? WHERE idpersonal_droga = ?";

    /**
     * The server name comes from the binding named Server13. It is passed to persistencia.connect
     * on every call.
     */
    @Inject
    public Personalgestoria_drogaDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }


    @Override
    public long create(Personalgestoria_droga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys can return the id the database
            // assigns for the null first column.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            // Parameters 1 to 9 must match the INSERT column order, from idpersonal through
            // fechahoramod.
            int i=1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            pp.setString(i++, o.getE_mail());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipopersonal());
            pp.setInt(i++, o.getIdpersonal_alta());
			// Converts the java.util.Date to a Timestamp with the same milliseconds. A null date
			// is bound as null.
			pp.setTimestamp(i++, (o.getFechahoramod()!=null ? new java.sql.Timestamp(o.getFechahoramod().getTime()) : null));

            // Set before executing, so the log on failure shows the statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count, which is 1 for this single-row insert. It is
            // replaced by the generated id when the driver returns one. For example, an insert
            // assigned id 57 returns 57, but with no key row it returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
        	DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Personalgestoria_droga obj) {
        lastQuery = "";
        // Loads the stored row by obj's idpersonal_droga and keeps it for the change log. When
        // nothing is found, or find fails, the method returns -1 without issuing the UPDATE.
        Personalgestoria_droga original = find(obj);
        if(original != null){
            Personalgestoria_droga o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            pp.setString(i++, o.getE_mail());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipopersonal());
            pp.setInt(i++, o.getIdpersonal_alta());
            pp.setTimestamp(i++, (o.getFechahoramod()!=null ? new java.sql.Timestamp(o.getFechahoramod().getTime()) : null));
            // The tenth parameter is the key used in the WHERE clause.
            pp.setInt(i++, o.getIdpersonal_droga());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

				// executeUpdate returns the affected row count, which is 0 if the row no longer
				// exists. On success lastQuery becomes the changed-columns statement from
				// getShortUpdate, or "" when no field differs. The count itself is returned.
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
    public int remove(Personalgestoria_droga obj) {
        // Only obj's idpersonal_droga is used. The result is the number of rows deleted, or -1
        // after logging a SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, obj.getIdpersonal_droga());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
        	DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Personalgestoria_droga find(Personalgestoria_droga obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, obj.getIdpersonal_droga());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
				 obj = getEntityFromRS(rs);
                return obj;
            } else {
            	return null;
			}
        } catch (SQLException ex){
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
        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() supplies the base SELECT. When cb has no values, its criteria text is
            // appended as is with no WHERE keyword; otherwise " WHERE " is inserted. For example,
            // criteria "x.estatus = ?" with values [1] yields jb's SELECT followed by " WHERE
            // x.estatus = ?".
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i=1;

            if(cb != null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order starting at index 1. setObject leaves the SQL
                    // type to the driver.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
				 // Each row gets a fresh iterator over the join list, so mapping always starts at
				 // the first join with column index 1. Rows that map to null are skipped.
				 mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
					 list.add(mm);
				}
            }
        }catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Personalgestoria_droga> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Personalgestoria_droga o = null;
        List<Personalgestoria_droga> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i=1;

            if(cb != null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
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

        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Personalgestoria_droga> findAll() {
        // Passing null criteria runs FIND_BY_BASE with no filter.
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i=1;

            if(cb != null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
			}
            return rows;

        } catch (SQLException ex){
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
        // Supplies this table's COUNT(*) statement as the base query.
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
            Date o;
            if (rs.next()) {
				 o = rs.getTimestamp(1);
                return o;
            } else {
			return null;
			}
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
	public Personalgestoria_droga getEntityFromRS(ResultSet rs) throws SQLException {
		Personalgestoria_droga o = null;
        if (rs != null) {
            o = new syveto.model.monitoreo.Personalgestoria_droga();
            o.setIdpersonal_droga(rs.getInt("idpersonal_droga"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setNombre(rs.getString("nombre"));
            o.setApepaterno(rs.getString("apepaterno"));
            o.setApematerno(rs.getString("apematerno"));
            o.setE_mail(rs.getString("e_mail"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipopersonal(rs.getInt("tipopersonal"));
            o.setIdpersonal_alta(rs.getInt("idpersonal_alta"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            return o;
        }
        return null;
	}

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Personalgestoria_droga o = null;
        if (rs != null && join != null) {
            Join j;
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new syveto.model.monitoreo.Personalgestoria_droga();
            o.setIdpersonal_droga(rs.getInt(alias + "." +"idpersonal_droga"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." +"idpersonal"));
            index++;
            o.setNombre(rs.getString(alias + "." +"nombre"));
            index++;
            o.setApepaterno(rs.getString(alias + "." +"apepaterno"));
            index++;
            o.setApematerno(rs.getString(alias + "." +"apematerno"));
            index++;
            o.setE_mail(rs.getString(alias + "." +"e_mail"));
            index++;
            o.setEstatus(rs.getInt(alias + "." +"estatus"));
            index++;
            o.setTipopersonal(rs.getInt(alias + "." +"tipopersonal"));
            index++;
            o.setIdpersonal_alta(rs.getInt(alias + "." +"idpersonal_alta"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + "." +"fechahoramod"));
            index++;

            // The same iterator is shared down the chain, so each DAO consumes one Join. The last
            // DAO creates the ModelMap, and each level adds its own model under its alias as the
            // calls return.
            if (join.hasNext()) {
                j = join.next();
                // A Join without a DAO class stops mapping with a RuntimeException. The
                // JoinBuilder form of findBy catches it as a general Exception.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

	// Builds an UPDATE with only the columns that changed, for logging
	private String getShortUpdate (Personalgestoria_droga before, Personalgestoria_droga after) throws SQLException {
    	// int fields are compared with != and strings with equals on the stored value. Each
    	// difference appends "column = ?, " and the new value. For example, if only nombre and
    	// estatus differ, the result is the SET of nombre and estatus followed by WHERE
    	// idpersonal_droga, with values [nombre, estatus, id].
    	ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE monitoreo.personalgestoria_droga SET ";

		if (before.getIdpersonal_droga() != after.getIdpersonal_droga()) {
			temp += "idpersonal_droga = ?, ";
			lista.add(after.getIdpersonal_droga());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!before.getApepaterno().equals(after.getApepaterno())) {
			temp += "apepaterno = ?, ";
			lista.add(after.getApepaterno());
		}
		if (!before.getApematerno().equals(after.getApematerno())) {
			temp += "apematerno = ?, ";
			lista.add(after.getApematerno());
		}
		if (!before.getE_mail().equals(after.getE_mail())) {
			temp += "e_mail = ?, ";
			lista.add(after.getE_mail());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getTipopersonal() != after.getTipopersonal()) {
			temp += "tipopersonal = ?, ";
			lista.add(after.getTipopersonal());
		}
		if (before.getIdpersonal_alta() != after.getIdpersonal_alta()) {
			temp += "idpersonal_alta = ?, ";
			lista.add(after.getIdpersonal_alta());
		}
		// The first branch covers a stored date that differs from the new one, including a new
		// value of null. The second covers a stored null replaced by a date. When both are null,
		// no entry is added.
		if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		} else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		}

		// When no column changed, "" is returned, so edit leaves lastQuery empty.
		if (temp.equals("UPDATE monitoreo.personalgestoria_droga SET ")) {
			return "";
		}
		// Drops the trailing ", " (two characters) left by the last appended column.
		temp = temp.substring(0, temp.length()-2);
		temp += " WHERE idpersonal_droga = ?";
		lista.add(after.getIdpersonal_droga());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
