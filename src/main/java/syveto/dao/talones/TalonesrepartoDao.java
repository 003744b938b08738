/*
 * Reads and writes rows of the talones.talonesreparto table over JDBC, one Talonesreparto per row,
 * with each row identified by five columns: cla_talon, no_guia, status, fecha and hora. Each
 * public method gets a fresh connection from Persistencia for the injected server name, binds its
 * values through PreparedParams or setObject, and closes the statement, result set and connection
 * in finally. The shared lastQuery field is reset and then filled with the rendered SQL before
 * execution, so a logged SQLException carries the statement that failed. Failures are logged and
 * turned into -1 or null instead of being thrown. Join reads chain through getMapFromRS across the
 * DAOs of each Join in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talonesreparto;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Returns -1 or null on failure, so callers must check return values rather than catch exceptions.
 */
public class TalonesrepartoDao implements GenericDao<Talonesreparto> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Plain instance field shared by every call on this instance; most methods reset it at entry,
     * and getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.talonesreparto";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.talonesreparto";
    /**
     * Binding order is cla_talon, no_guia, status, fecha, hora; find, remove and the WHERE part of
     * UPDATE bind in this same order. If fecha or hora is bound as null, the equality compares
     * with NULL, which matches no row under standard SQL.
     */
    private final static String FIND_BY_ID = "SELECT * FROM talones.talonesreparto WHERE cla_talon = ? AND no_guia = ? AND status = ? AND fecha = ? AND hora = ? ";
	/**
	 * Has no column list, so the twelve values go to the table's columns in table order, and the
	 * setter order in create must follow that order.
	 */
	private final static String INSERT = "INSERT INTO talones.talonesreparto VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.talonesreparto WHERE cla_talon = ? AND no_guia = ? AND status = ? AND fecha = ? AND hora = ? ";
    /**
     * Sets only the seven non-key columns, so edit cannot change cla_talon, no_guia, status, fecha
     * or hora.
     */
    private final static String UPDATE = "UPDATE talones.talonesreparto SET tipopago = ?, observaciones = ?, describestatus = ?, importe = ?, nomdestino = ?, suma_flete = ?, idbanco = ? WHERE cla_talon = ? AND no_guia = ? AND status = ? AND fecha = ? AND hora = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name Server23, which every
     * method passes to persistencia.connect.
     */
    @Inject
    public TalonesrepartoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Talonesreparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getTipopago());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getStatus());
			pp.setString(i++, o.getDescribestatus());
			pp.setDouble(i++, o.getImporte());
			pp.setString(i++, o.getNomdestino());
			// Converts the java.util.Date into java.sql.Date through its epoch milliseconds, and a
			// null fecha stays null; hora gets the same treatment as java.sql.Time.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setDouble(i++, o.getSuma_flete());
			pp.setInt(i++, o.getIdbanco());

            // Set before execution so the SEVERE log in the catch block shows the statement with
            // its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Talonesreparto obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery. The row it returns
        // becomes the before image for getShortUpdate.
        Talonesreparto original = this.find(obj);
        if (original != null) {
            Talonesreparto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
				pp.setInt(i++, o.getTipopago());
				pp.setString(i++, o.getObservaciones());
				pp.setString(i++, o.getDescribestatus());
				pp.setDouble(i++, o.getImporte());
				pp.setString(i++, o.getNomdestino());
				pp.setDouble(i++, o.getSuma_flete());
				pp.setInt(i++, o.getIdbanco());
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getNo_guia());
				pp.setInt(i++, o.getStatus());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery is always replaced by the shorter diff text. For example, if only
                // importe changed from 100.0 to 150.0, lastQuery becomes an UPDATE that sets only
                // importe, followed by the key WHERE. If nothing differs, lastQuery becomes empty.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Talonesreparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getStatus());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Talonesreparto find(Talonesreparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getStatus());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Reads at most one row; any further matches are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() supplies the SELECT text. A non-empty values list gets " WHERE "
            // before the prepared criteria. Otherwise the criteria text is appended as is, and may
            // be empty or a fragment that needs no WHERE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Binds the values at positions 1, 2, 3 and so on, in list order, so the list
                    // order must match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts the chain again with a new iterator over the join list, index 1
                // and no current join. The first Join's alias therefore names this table's
                // columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Talonesreparto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talonesreparto o = null;
        List<Talonesreparto> list = new ArrayList<Talonesreparto>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                // getEntityFromRS only returns null for a null ResultSet, so every row read here
                // is added.
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Talonesreparto> findAll() {
        // Passing null criteria runs the bare SELECT over the whole table.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of talones.talonesreparto that match cb, or every row when cb is null.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public Talonesreparto getEntityFromRS(ResultSet rs) throws SQLException {
        Talonesreparto o = null;
        if (rs != null) {
            o = new Talonesreparto();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setTipopago(rs.getInt("tipopago"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setStatus(rs.getInt("status"));
			o.setDescribestatus(rs.getString("describestatus"));
			o.setImporte(rs.getDouble("importe"));
			o.setNomdestino(rs.getString("nomdestino"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setSuma_flete(rs.getDouble("suma_flete"));
			o.setIdbanco(rs.getInt("idbanco"));

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talonesreparto o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Talonesreparto();
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// These reads go by name, not by index. Each of the twelve columns still advances
			// index, so a call with index 1 hands 13 to the next DAO in the chain.
			index++;
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			o.setTipopago(rs.getInt(alias + ".tipopago"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setStatus(rs.getInt(alias + ".status"));
			index++;
			o.setDescribestatus(rs.getString(alias + ".describestatus"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setNomdestino(rs.getString(alias + ".nomdestino"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setSuma_flete(rs.getDouble(alias + ".suma_flete"));
			index++;
			o.setIdbanco(rs.getInt(alias + ".idbanco"));
			index++;
            
            // The next DAO is fetched from the injector by j.getDao() and shares the same
            // ResultSet and iterator. The last link creates the ModelMap, and each earlier link
            // adds its own model on the way back, so all tables end up in one map.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<String, Object>());
            }            
            // Stored under this link's alias, so two joins with the same alias would put their
            // models under the same key.
            mc.addModel(alias, o);
        }
        return mc;
    }

	/**
	 * Builds UPDATE text only for the log. It lists just the columns whose values differ between
	 * before and after, then renders it with DBUtils, and never executes it. Primitive fields are
	 * compared with != and object fields with equals on the before value.
	 */
	private String getShortUpdate(Talonesreparto before, Talonesreparto after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.talonesreparto SET ";
		if(!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())) {
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(before.getTipopago() != after.getTipopago()) {
			temp += "tipopago = ?, ";
			lista.add(after.getTipopago());
		}
		if(!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getStatus() != after.getStatus()) {
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		if(!before.getDescribestatus().equals(after.getDescribestatus())) {
			temp += "describestatus = ?, ";
			lista.add(after.getDescribestatus());
		}
		if(before.getImporte() != after.getImporte()) {
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
		if(!before.getNomdestino().equals(after.getNomdestino())) {
			temp += "nomdestino = ?, ";
			lista.add(after.getNomdestino());
		}
		// The first branch covers before set and after different or null. The else-if catches the
		// remaining changed case of before null and after set, since two nulls are the same
		// reference.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if(before.getSuma_flete() != after.getSuma_flete()) {
			temp += "suma_flete = ?, ";
			lista.add(after.getSuma_flete());
		}
		if(before.getIdbanco() != after.getIdbanco()) {
			temp += "idbanco = ?, ";
			lista.add(after.getIdbanco());
		}

		// The text differs from the bare prefix only if some column was added. In that case the
		// trailing ", " is cut off and the WHERE uses after's key values. When nothing changed it
		// returns empty.
		if(!temp.equals("UPDATE talones.talonesreparto SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE cla_talon = ? AND no_guia = ? AND status = ? AND fecha = ? AND hora = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getNo_guia());
			lista.add(after.getStatus());
			lista.add(after.getFecha());
			lista.add(after.getHora());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
