/*
 * Reads and writes rows of the siat.motivos table and maps them to Motivos objects. Each public
 * method opens its own connection from persistencia for the injected server name, runs one
 * prepared statement and closes result set, statement and connection in finally. Before running,
 * most methods store the statement with its values filled in as lastQuery, which goes into the
 * error log and can be read back through getLastQuery. SQL errors are logged and reported as -1 or
 * null instead of being thrown. The join variant of findBy chains getMapFromRS through the DAO of
 * each join, and each DAO adds its model under its alias.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Motivos;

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

/**
 * Implements GenericDao, so other DAOs that reach it through the injector can call getMapFromRS on
 * it in a join chain.
 */
public class MotivosDao implements GenericDao<Motivos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance text of the last statement a method prepared. Most methods reset it to ""
     * first; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.motivos";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.motivos";
    private static final String FIND_BY_ID = "SELECT * FROM siat.motivos WHERE idmotivo = ? ";
    /**
     * The seven unnamed placeholders depend on the table's column order; create binds them as
     * idmotivo, nombre, estatus, tipo, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO siat.motivos VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.motivos WHERE idmotivo = ? ";
    /**
     * idmotivo is the seventh placeholder, so edit binds it after the six SET values.
     */
    private static final String UPDATE = "UPDATE siat.motivos SET nombre = ?, estatus = ?, tipo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivo = ?";

    /**
     * Guice supplies the name bound as "Server205", and each method passes it to
     * persistencia.connect.
     */
    @Inject
    public MotivosDao(Persistencia persistencia, @Named("Server205")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Motivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechamod is bound as SQL null; otherwise its milliseconds are copied into a
            // java.sql.Date. horamod below works the same way with java.sql.Time.
            pp.setDate(i++, o.getFechamod()!=null ?
						new java.sql.Date(o.getFechamod().getTime()):
						null);
            pp.setTime(i++, o.getHoramod()!=null ?
						new java.sql.Time(o.getHoramod().getTime()):
						null);
                                            
            // Set before execution so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, 
							pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
				this.getClass(), 
				Level.SEVERE, 
				ex, lastQuery, 
				Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Motivos obj) {
        lastQuery = "";
        // find opens and closes its own connection and also resets lastQuery. If no row has this
        // idmotivo, or the lookup fails, edit returns -1 without running the update.
        Motivos original = this.find(obj);
        if (original != null) {
            Motivos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
		try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getNombre());
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getTipo());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, o.getFechamod()!=null ?
								new java.sql.Date(o.getFechamod().getTime()):
								null);
                    pp.setTime(i++, o.getHoramod()!=null ?
								new java.sql.Time(o.getHoramod().getTime()):
								null);
					pp.setInt(i++, o.getIdmotivo());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, 
										pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate never returns a negative count, so this runs even when 0 rows
                    // matched. The full statement is then replaced by one naming only the changed
                    // columns, or by "" when nothing differs.
                    if (key >= 0) {
			lastQuery = this.getShortUpdate(original, o);
                    }
                    return key;
		} catch (SQLException ex) {
                    LoggerUtils.printLog(
			this.getClass(), 
			Level.SEVERE, 
			ex, lastQuery, 
			Thread.currentThread().getStackTrace());
                return -1;
            }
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
    public int remove(Motivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, 
							pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), 
				Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Motivos find(Motivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, 
							pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
							Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * @param cb Objeto para armar el WHERE, puede ser nulo 
     * @param jb Objeto para armar el JOIN; si es nulo se regresa una lista vacia.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Returning here happens before lastQuery is reset, so it still holds the previous call's
        // statement.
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
            // " WHERE " is inserted only when there are bound values; otherwise the criteria text
            // is appended as is. Example: a join text ending in "FROM siat.motivos m" with
            // criteria "m.estatus = ?" and values [1] gives "... FROM siat.motivos m WHERE
            // m.estatus = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so the list must follow the
                    // order of the ? marks in the criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " 
										+ cb.getPreparedCriteria(), 
									cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator over the joins. This DAO maps
                // the first join's alias and hands the remaining joins down the chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
								Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Motivos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivos o = null;
        List<Motivos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if ((cb.getValuesList() != null) && 
				(!cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + 
				cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + 
				cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE + " WHERE " 
							+ cb.getPreparedCriteria(), 
							cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
									Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

	@Override
	public List<Motivos> findAll() {
		// Null criteria selects every row, with no WHERE clause.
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
            } else if ((cb.getValuesList() != null) && 
                       (!cb.getValuesList().isEmpty())) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
						cb.getPreparedCriteria(), cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siat.motivos that match the criteria.
        return this.getCount(cb, GET_COUNT);
    }
	
	@Override
	public int getCount() {
		return this.getCount(null);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, 
				"SELECT CURRENT_TIMESTAMP", 
				Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public Motivos getEntityFromRS(ResultSet rs) throws SQLException {
        Motivos o = null;
        if (rs == null) {
            return o;
        }
        o = new Motivos();
        o.setIdmotivo(rs.getInt("idmotivo"));
        o.setNombre(rs.getString("nombre"));
        o.setEstatus(rs.getInt("estatus"));
        o.setTipo(rs.getInt("tipo"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
		throws SQLException, InstantiationException, IllegalAccessException 
	{
        ModelMap mc = null;
		Motivos o = null;
		Join j = null;
        // Null rs or null iterator returns null, and findBy skips null maps.
        if (rs == null || join == null) {
            return mc;
        }
        String alias = null;
        // actual is given when a previous DAO in the chain has already taken this model's join
        // from the iterator. Otherwise this call is the first in the chain and takes the first
        // join itself.
        if (actual != null) 
			alias = actual.getAlias();
        else if (join.hasNext()) {
            j = join.next();
            alias = j.getAlias();
        }

		o = new Motivos();
		// Labels are qualified with the alias, e.g. "m.idmotivo" for alias m.
		o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
		index++;
		o.setNombre(rs.getString(alias + ".nombre"));
		index++;
		o.setEstatus(rs.getInt(alias + ".estatus"));
		index++;
		o.setTipo(rs.getInt(alias + ".tipo"));
		index++;
		o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
		index++;
		o.setFechamod(rs.getDate(alias + ".fechamod"));
		index++;
		o.setHoramod(rs.getTime(alias + ".horamod"));
		index++;

        // The same iterator is passed on, so each DAO uses up one join. The last DAO creates the
        // ModelMap, and each DAO adds its model on the way back. Example: joins [m, p] give this
        // DAO m; the DAO for p gets index 8, finds no more joins, creates the map and adds p, then
        // this method adds m.
        if (join.hasNext()) {
            j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // An instance of the DAO class named in the join is obtained from the injector.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            mc = new ModelMap(new HashMap<String, Object>());
        }
        mc.addModel(alias, o);
        return mc;
    }
    
    /**
     * Builds a version of the update with only the columns that differ between the stored row and
     * the new values, for the log. idmotivo is compared too, but when called from edit it always
     * matches, because find looked the row up by that same id.
     */
    private String getShortUpdate(Motivos before, Motivos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE siat.motivos SET ";
		
		if (before.getIdmotivo() != after.getIdmotivo()) {
			temp += "idmotivo = ?, ";
			lista.add(after.getIdmotivo());
		}

		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if (before.getTipo() != after.getTipo()) {
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// The first branch covers a stored date that is not null and not equal to the new one,
		// including a new null. The else branch adds the case of a null stored date with a
		// non-null new date. When both are null the references are equal and the column is
		// skipped. horamod below follows the same rules.
		if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else {
			if ((before.getFechamod() != after.getFechamod()) 
				&& (before.getFechamod() == null || after.getFechamod() == null)) 
			{
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}

		if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else {
			if ((before.getHoramod() != after.getHoramod()) 
				&& (before.getHoramod() == null || after.getHoramod() == null)) 
			{
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}


		// Compares against the prefix to tell whether any column was appended, then cuts the
		// trailing ", ". Example: only estatus changed to 2 on idmotivo 5 gives "UPDATE
		// siat.motivos SET estatus = ? WHERE idmotivo = ?" rendered with [2, 5].
		if (!temp.equals("UPDATE siat.motivos SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idmotivo = ?";
			  
			lista.add(after.getIdmotivo());
			return DBUtils.getQueryFromprepareStatement(
						temp, lista);
		} else
			return "";

  }
    
}
