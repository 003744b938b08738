/*
 * Maps rows of the cfdinomina.complementopago table to Complementopago objects and back through
 * plain JDBC. Each data method asks persistencia for a fresh connection to server, binds values by
 * position, and closes statement, result set and connection in finally. Before executing, the
 * methods other than getCurrentDate build a readable copy of their SQL with values filled in and
 * store it in lastQuery for logging and for callers. edit then replaces that copy with a diff-only
 * UPDATE built by getShortUpdate. SQL failures are logged and returned as -1 or null rather than
 * thrown, while getMapFromRS chains through other DAOs to put one joined row into a single
 * ModelMap.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementopago;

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
 * In every keyed statement the six columns idper_fac, idempresa, tabla, idtipo, idnomina_liq and
 * idcomplementopago together select one row, bound in that order.
 */
public class ComplementopagoDao implements GenericDao<Complementopago> {

	/**
	 * Supplies a new connection on each call, given the server name below; this class closes each
	 * connection itself.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the latest statement text with parameters filled in; each data method except
	 * getCurrentDate resets it first, so it only describes the most recent call on this instance.
	 */
	protected String lastQuery = "";

	/**
	 * Default query for getCount; criteria text is appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementopago";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementopago";
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementopago "+
		"WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ? ";

	/**
	 * The sixth value is a literal null rather than a placeholder, so create binds 22 parameters,
	 * five before the null and seventeen after it.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.complementopago VALUES (?,?,?,?,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM cfdinomina.complementopago "+
	"WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ? ";

	/**
	 * Rewrites all seventeen non-key columns; the six key columns appear only in WHERE, so edit
	 * can never change which row it identifies.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.complementopago "+
		"SET fechapago = ?, formapago = ?, moneda = ?, monto = ?, totalimpuestosretenidos = ?, totalimpuestostrasladados = ?, rfcemisorctaord = ?, rfcemisorctaben = ?, "+
		"tipocambio = ?, numoperacion = ?, nombancoordext = ?, ctaordenante = ?, ctabeneficiario = ?, idtipocadenapago_sat = ?, certpago = ?, cadpago = ?, sellopago = ? "+
		"WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ?";

	/**
	 * Guice supplies both arguments, the server string coming from the binding named Server13.
	 */
	@Inject
	public ComplementopagoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Returns the first generated key if the driver reports one, otherwise the affected row count,
	 * and -1 on SQLException.
	 */
	@Override
	public long create(Complementopago o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS makes the driver expose any key the insert generates, which is
			// read back below.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Parameter order must follow the INSERT placeholders exactly; the index skips nothing
			// because the null slot is not a placeholder.
			pp.setString(i++,o.getIdper_fac());
			pp.setInt(i++,o.getIdempresa());
			pp.setString(i++,o.getTabla());
			pp.setInt(i++,o.getIdtipo());
			pp.setInt(i++,o.getIdnomina_liq());
			pp.setTimestamp(i++,(o.getFechapago()!=null?new Timestamp(o.getFechapago().getTime()):null));
			pp.setString(i++,o.getFormapago());
			pp.setInt(i++,o.getMoneda());
			pp.setDouble(i++,o.getMonto());
			pp.setDouble(i++,o.getTotalimpuestosretenidos());
			pp.setDouble(i++,o.getTotalimpuestostrasladados());
			pp.setString(i++,o.getRfcemisorctaord());
			pp.setString(i++,o.getRfcemisorctaben());
			pp.setDouble(i++,o.getTipocambio());
			pp.setString(i++,o.getNumoperacion());
			pp.setString(i++,o.getNombancoordext());
			pp.setString(i++,o.getCtaordenante());
			pp.setString(i++,o.getCtabeneficiario());
			pp.setInt(i++,o.getIdtipocadenapago_sat());
			pp.setString(i++,o.getCertpago());
			pp.setString(i++,o.getCadpago());
			pp.setString(i++,o.getSellopago());
			// Filled before executing so that a failing insert logs the exact statement that was
			// sent.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the update count, 1 for a single-row insert; if the database returns
			// a generated key of 57, the branch below replaces it and create returns 57, otherwise
			// it returns 1.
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

	/**
	 * Actualiza todos los campos; lastQuery guarda solo los cambios realizados
	 */
	@Override
	public int edit(Complementopago obj) {
		// find reloads the stored row by obj's six key values; it is both the existence check and
		// the before image for the diff, and it overwrites lastQuery with its SELECT.
		lastQuery = "";
		Complementopago original = find(obj);
		if (original != null) {
			Complementopago o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// Binds the seventeen SET values first, then the six keys, 23 parameters matching
				// the order of UPDATE.
				pp.setTimestamp(i++,(o.getFechapago()!=null?new Timestamp(o.getFechapago().getTime()):null));
				pp.setString(i++,o.getFormapago());
				pp.setInt(i++,o.getMoneda());
				pp.setDouble(i++,o.getMonto());
				pp.setDouble(i++,o.getTotalimpuestosretenidos());
				pp.setDouble(i++,o.getTotalimpuestostrasladados());
				pp.setString(i++,o.getRfcemisorctaord());
				pp.setString(i++,o.getRfcemisorctaben());
				pp.setDouble(i++,o.getTipocambio());
				pp.setString(i++,o.getNumoperacion());
				pp.setString(i++,o.getNombancoordext());
				pp.setString(i++,o.getCtaordenante());
				pp.setString(i++,o.getCtabeneficiario());
				pp.setInt(i++,o.getIdtipocadenapago_sat());
				pp.setString(i++,o.getCertpago());
				pp.setString(i++,o.getCadpago());
				pp.setString(i++,o.getSellopago());
				pp.setString(i++,o.getIdper_fac());
				pp.setInt(i++,o.getIdempresa());
				pp.setString(i++,o.getTabla());
				pp.setInt(i++,o.getIdtipo());
				pp.setInt(i++,o.getIdnomina_liq());
				pp.setInt(i++,o.getIdcomplementopago());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A count of 0 means the row vanished between find and update; the diff is still
				// logged, and it is the empty string when no field changed.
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
		// Reached when find returned null, either no row or a failed lookup; nothing is updated
		// and lastQuery keeps the SELECT text.
		return -1;
	}

	@Override
	public int remove(Complementopago o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getIdper_fac());
			pp.setInt(i++,o.getIdempresa());
			pp.setString(i++,o.getTabla());
			pp.setInt(i++,o.getIdtipo());
			pp.setInt(i++,o.getIdnomina_liq());
			pp.setInt(i++,o.getIdcomplementopago());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
	public Complementopago find(Complementopago o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getIdper_fac());
			pp.setInt(i++,o.getIdempresa());
			pp.setString(i++,o.getTabla());
			pp.setInt(i++,o.getIdtipo());
			pp.setInt(i++,o.getIdnomina_liq());
			pp.setInt(i++,o.getIdcomplementopago());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The key columns select at most one row, so only the first is mapped; no row yields
			// null, the same value an SQL failure returns.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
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
		// A null JoinBuilder returns an empty list without touching the database or lastQuery.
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
            // WHERE is inserted only when the criteria carry bound values; otherwise the criteria
            // text is appended as it is. For example, values [5] with criteria "a.idempresa = ?"
            // produce the join text followed by " WHERE a.idempresa = ?".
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
                    // Values are bound in list order to placeholders 1 to n, so the list length
                    // must equal the placeholder count in the criteria text.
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
                // Each row gets a fresh iterator over the join list so the chain starts again from
                // the first alias; column index starts at 1.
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
	public List<Complementopago> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Complementopago o = null;
		List<Complementopago> list = new ArrayList<>();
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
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
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Complementopago> findAll() {
		// A null CriteriaBuilder takes the plain SELECT branch, returning every row with no WHERE
		// clause.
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table that match cb.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Counts the whole table; the cast passes a typed null, which selects the plain base
		// count.
		return getCount((CriteriaBuilder) null);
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
				Date o = (Date)rs.getTimestamp(1);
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
	public Complementopago getEntityFromRS(ResultSet rs) throws SQLException {
		Complementopago o = null;
		if (rs != null) {
			o = new Complementopago();
			o.setIdper_fac(rs.getString("idper_fac"));
			o.setIdempresa(rs.getInt("idempresa"));
			o.setTabla(rs.getString("tabla"));
			o.setIdtipo(rs.getInt("idtipo"));
			o.setIdnomina_liq(rs.getInt("idnomina_liq"));
			o.setIdcomplementopago(rs.getInt("idcomplementopago"));
			o.setFechapago(rs.getTimestamp("fechapago"));
			o.setFormapago(rs.getString("formapago"));
			o.setMoneda(rs.getInt("moneda"));
			o.setMonto(rs.getDouble("monto"));
			o.setTotalimpuestosretenidos(rs.getDouble("totalimpuestosretenidos"));
			o.setTotalimpuestostrasladados(rs.getDouble("totalimpuestostrasladados"));
			o.setRfcemisorctaord(rs.getString("rfcemisorctaord"));
			o.setRfcemisorctaben(rs.getString("rfcemisorctaben"));
			o.setTipocambio(rs.getDouble("tipocambio"));
			o.setNumoperacion(rs.getString("numoperacion"));
			o.setNombancoordext(rs.getString("nombancoordext"));
			o.setCtaordenante(rs.getString("ctaordenante"));
			o.setCtabeneficiario(rs.getString("ctabeneficiario"));
			o.setIdtipocadenapago_sat(rs.getInt("idtipocadenapago_sat"));
			o.setCertpago(rs.getString("certpago"));
			o.setCadpago(rs.getString("cadpago"));
			o.setSellopago(rs.getString("sellopago"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Complementopago o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when a preceding DAO in the chain calls in; on the first call it is
			// null and the alias is taken from the next join in the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Complementopago();
			// Columns are read by the label alias.column, so the join query must expose each
			// column under that label; index is not used for reading here.
			o.setIdper_fac(rs.getString(alias+".idper_fac"));
			// index advances once per column, 23 steps in all, so a call that starts at 1 passes
			// 24 to the next DAO.
			index++;
			o.setIdempresa(rs.getInt(alias+".idempresa"));
			index++;
			o.setTabla(rs.getString(alias+".tabla"));
			index++;
			o.setIdtipo(rs.getInt(alias+".idtipo"));
			index++;
			o.setIdnomina_liq(rs.getInt(alias+".idnomina_liq"));
			index++;
			o.setIdcomplementopago(rs.getInt(alias+".idcomplementopago"));
			index++;
			o.setFechapago(rs.getTimestamp(alias+".fechapago"));
			index++;
			o.setFormapago(rs.getString(alias+".formapago"));
			index++;
			o.setMoneda(rs.getInt(alias+".moneda"));
			index++;
			o.setMonto(rs.getDouble(alias+".monto"));
			index++;
			o.setTotalimpuestosretenidos(rs.getDouble(alias+".totalimpuestosretenidos"));
			index++;
			o.setTotalimpuestostrasladados(rs.getDouble(alias+".totalimpuestostrasladados"));
			index++;
			o.setRfcemisorctaord(rs.getString(alias+".rfcemisorctaord"));
			index++;
			o.setRfcemisorctaben(rs.getString(alias+".rfcemisorctaben"));
			index++;
			o.setTipocambio(rs.getDouble(alias+".tipocambio"));
			index++;
			o.setNumoperacion(rs.getString(alias+".numoperacion"));
			index++;
			o.setNombancoordext(rs.getString(alias+".nombancoordext"));
			index++;
			o.setCtaordenante(rs.getString(alias+".ctaordenante"));
			index++;
			o.setCtabeneficiario(rs.getString(alias+".ctabeneficiario"));
			index++;
			o.setIdtipocadenapago_sat(rs.getInt(alias+".idtipocadenapago_sat"));
			index++;
			o.setCertpago(rs.getString(alias+".certpago"));
			index++;
			o.setCadpago(rs.getString(alias+".cadpago"));
			index++;
			o.setSellopago(rs.getString(alias+".sellopago"));
			index++;
			// The next join's DAO class is resolved from the Guice container and receives the same
			// iterator, so joins are consumed in order; the last DAO creates the ModelMap and each
			// level adds its model under its alias as the calls return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A join without a DAO class aborts the whole row, and findBy turns that into
					// a null result.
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
	 * Produces text only, never executed: an UPDATE listing just the columns whose values differ,
	 * bound to the values of after, which edit stores in lastQuery.
	 */
	private String getShortUpdate(Complementopago before, Complementopago after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE cfdinomina.complementopago SET ";
		if (!before.getIdper_fac().equals(after.getIdper_fac())) {
			temp += "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if (before.getIdempresa() != after.getIdempresa()) {
			temp += "idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if (!before.getTabla().equals(after.getTabla())) {
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if (before.getIdtipo() != after.getIdtipo()) {
			temp += "idtipo = ?, ";
			lista.add(after.getIdtipo());
		}
		if (before.getIdnomina_liq() != after.getIdnomina_liq()) {
			temp += "idnomina_liq = ?, ";
			lista.add(after.getIdnomina_liq());
		}
		if (before.getIdcomplementopago() != after.getIdcomplementopago()) {
			temp += "idcomplementopago = ?, ";
			lista.add(after.getIdcomplementopago());
		}
		// The first branch covers a non-null before that differs from after, including a null
		// after; the second covers a null before with a non-null after. When both are null neither
		// branch fires, and with before null and after set the second branch records the new date.
		if (before.getFechapago()!=null && !before.getFechapago().equals(after.getFechapago())) {
			temp += "fechapago = ?, ";
			lista.add(after.getFechapago());
		} else if (before.getFechapago()!=after.getFechapago() && (before.getFechapago()==null || after.getFechapago()==null)) {
			temp += "fechapago = ?, ";
			lista.add(after.getFechapago());
		}
		if (!before.getFormapago().equals(after.getFormapago())) {
			temp += "formapago = ?, ";
			lista.add(after.getFormapago());
		}
		if (before.getMoneda() != after.getMoneda()) {
			temp += "moneda = ?, ";
			lista.add(after.getMoneda());
		}
		// Doubles are compared with exact inequality, so any difference in the stored value,
		// however small, counts as a change.
		if (before.getMonto() != after.getMonto()) {
			temp += "monto = ?, ";
			lista.add(after.getMonto());
		}
		if (before.getTotalimpuestosretenidos() != after.getTotalimpuestosretenidos()) {
			temp += "totalimpuestosretenidos = ?, ";
			lista.add(after.getTotalimpuestosretenidos());
		}
		if (before.getTotalimpuestostrasladados() != after.getTotalimpuestostrasladados()) {
			temp += "totalimpuestostrasladados = ?, ";
			lista.add(after.getTotalimpuestostrasladados());
		}
		if (!before.getRfcemisorctaord().equals(after.getRfcemisorctaord())) {
			temp += "rfcemisorctaord = ?, ";
			lista.add(after.getRfcemisorctaord());
		}
		if (!before.getRfcemisorctaben().equals(after.getRfcemisorctaben())) {
			temp += "rfcemisorctaben = ?, ";
			lista.add(after.getRfcemisorctaben());
		}
		if (before.getTipocambio() != after.getTipocambio()) {
			temp += "tipocambio = ?, ";
			lista.add(after.getTipocambio());
		}
		if (!before.getNumoperacion().equals(after.getNumoperacion())) {
			temp += "numoperacion = ?, ";
			lista.add(after.getNumoperacion());
		}
		if (!before.getNombancoordext().equals(after.getNombancoordext())) {
			temp += "nombancoordext = ?, ";
			lista.add(after.getNombancoordext());
		}
		if (!before.getCtaordenante().equals(after.getCtaordenante())) {
			temp += "ctaordenante = ?, ";
			lista.add(after.getCtaordenante());
		}
		if (!before.getCtabeneficiario().equals(after.getCtabeneficiario())) {
			temp += "ctabeneficiario = ?, ";
			lista.add(after.getCtabeneficiario());
		}
		if (before.getIdtipocadenapago_sat() != after.getIdtipocadenapago_sat()) {
			temp += "idtipocadenapago_sat = ?, ";
			lista.add(after.getIdtipocadenapago_sat());
		}
		if (!before.getCertpago().equals(after.getCertpago())) {
			temp += "certpago = ?, ";
			lista.add(after.getCertpago());
		}
		if (!before.getCadpago().equals(after.getCadpago())) {
			temp += "cadpago = ?, ";
			lista.add(after.getCadpago());
		}
		if (!before.getSellopago().equals(after.getSellopago())) {
			temp += "sellopago = ?, ";
			lista.add(after.getSellopago());
		}
		// An unchanged prefix means no column differed and the result is "". Otherwise the
		// trailing ", " (two characters) is cut and the six key values from after follow the SET
		// values, matching placeholder order. For example, if only monto goes from 100.0 to 150.0,
		// the result is "SET monto = ?" plus the key WHERE, with the parameters 150.0 followed by
		// the six keys.
		if (!temp.equals("UPDATE cfdinomina.complementopago SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ?";
			lista.add(after.getIdper_fac());
			lista.add(after.getIdempresa());
			lista.add(after.getTabla());
			lista.add(after.getIdtipo());
			lista.add(after.getIdnomina_liq());
			lista.add(after.getIdcomplementopago());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
