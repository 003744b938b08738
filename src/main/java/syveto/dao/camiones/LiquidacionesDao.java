/*
 * Reads and writes rows of camiones.liquidaciones, keyed by idliquidacion plus tabla, over plain
 * JDBC. Create, edit and remove also pass the attached LiquidaMA object to a LiquidaMADao, which
 * is fetched from the injector and given the same tabla. Each public method opens its own
 * connection from Persistencia for the injected server name and closes it, with the statement and
 * result set, in finally. SQL errors are logged with lastQuery and reported as -1 or null instead
 * of being thrown. findBy with a JoinBuilder maps each row through a chain of DAOs, each adding
 * its own model to one ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.LiquidaMA;
import syveto.model.camiones.Liquidaciones;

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

public class LiquidacionesDao implements GenericDao<Liquidaciones> {

	/**
	 * Source of connections; every method asks it for a fresh one on each call.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected under "Server13" and passed to every connect call.
	 */
	protected String server;
	/**
	 * Rendered SQL of the latest statement, used in error logs and exposed by getLastQuery; it is
	 * instance state, so each call overwrites what the previous call left.
	 */
	protected String lastQuery = "";
        /**
         * Stays null until a write reaches its detail step; after that it holds the LiquidaMADao
         * instance used by the latest write.
         */
        protected LiquidaMADao daoMA;

	@Inject
	public LiquidacionesDao(final Persistencia persistencia,
			@Named("Server13") final String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

        /**
         * Returns the detail DAO used by the last create, edit or remove, or null if none has
         * reached that step.
         */
        public LiquidaMADao getLiquidaMADao() {
            return daoMA;
        }
        
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.liquidaciones";

	private static final String FIND_BY_BASE = "SELECT * FROM camiones.liquidaciones";

	private static final String FIND_BY_ID = FIND_BY_BASE
			+ " WHERE idliquidacion = ? AND tabla = ? ";

	/**
	 * The five positional values are bound in the order idliquidacion, unidad, tabla, status,
	 * idpreliquidacion, so the table's column order must match.
	 */
	private static final String INSERT = "INSERT INTO camiones.liquidaciones VALUES (?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM camiones.liquidaciones WHERE idliquidacion = ? AND tabla = ? ";

	/**
	 * The key columns are only matched, never changed, here, so edit cannot move a row to another
	 * key.
	 */
	private static final String UPDATE = "UPDATE camiones.liquidaciones SET unidad = ?, status = ?, idpreliquidacion = ? "
			+ "WHERE idliquidacion = ? AND tabla = ?";

	/**
	 * Returns 0 when no header row was inserted, and -1 on SQLException. Otherwise it returns
	 * whatever the detail create returns, because key is overwritten by that call.
	 */
	@Override
	public long create(final Liquidaciones o) {
		lastQuery = "";
                final LiquidaMA objLiquidaMA = o.getObjLiquidaMA();
                if (objLiquidaMA == null) {
                    // Checked before any connection is opened, so a missing detail object leaves
                    // the database untouched.
                    throw new IllegalStateException("Faltan objetos por inicilizarse");
                }
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setInt(i++, o.getUnidad());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getStatus());
			pp.setInt(i++, o.getIdpreliquidacion());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
					pp.getParamLIst());
			// executeUpdate gives the affected row count, not a generated key. A count of 1 means
			// the header exists and the detail step can follow.
			long key = ps.executeUpdate();
                        if (key > 0 ) {
                            // Each write takes its own instance from the injector, and setTabla
                            // must come before create so the detail goes to the same tabla.
                            daoMA = InjectorContainer.getInject().getInstance(LiquidaMADao.class);
                            daoMA.setTabla(o.getTabla());
                            key = daoMA.create(objLiquidaMA);
                            // Without its detail the header row is deleted again.
                            if (key < 0) {
                                // The INSERT statement is closed before ps is reused, so finally
                                // only has to close the DELETE statement. lastQuery keeps the
                                // INSERT text.
                                DBUtils.close(ps);
                                ps = conn.prepareStatement(DELETE);
                                ps.setInt(1, o.getIdliquidacion());
                                ps.setString(2, o.getTabla());
                                ps.executeUpdate();
                            }
                        }
			return key;
		} catch (final SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first, and returns -1 without updating anything if it is not found.
	 * find opens and closes its own connection, and it also overwrites lastQuery before the UPDATE
	 * is rendered.
	 */
	@Override
	public int edit(final Liquidaciones obj) {
		lastQuery = "";
                final LiquidaMA objLiquidaMA = obj.getObjLiquidaMA();
                if (objLiquidaMA == null) {
                    throw new IllegalStateException("Faltan objetos por inicilizarse");
                }
		final Liquidaciones original = find(obj);
		if (original != null) {
			final Liquidaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			final Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getUnidad());
				pp.setInt(i++, o.getStatus());
				pp.setInt(i++, o.getIdpreliquidacion());
				pp.setInt(i++, o.getIdliquidacion());
				pp.setString(i++, o.getTabla());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
						pp.getParamLIst());

				int key = ps.executeUpdate();
                                // executeUpdate never returns a negative count, so the detail edit
                                // runs even when zero header rows matched. The method's result is
                                // the detail edit's result.
                                if (key >= 0) {
                                    // Replaces the full UPDATE with a statement listing only the
                                    // changed columns. For example, if unidad goes from 5 to 7 and
                                    // nothing else changes, this gives "UPDATE
                                    // camiones.liquidaciones SET unidad = ? WHERE idliquidacion =
                                    // ? AND tabla = ?", rendered with 7 and the key. It gives ""
                                    // when nothing changed.
                                    lastQuery = getShortUpdate(original, o);
                                    daoMA = InjectorContainer.getInject().getInstance(LiquidaMADao.class);
                                    daoMA.setTabla(o.getTabla());
                                    key = daoMA.edit(objLiquidaMA);
                                }
                                return key;
			} catch (final SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes the header row first and then removes the detail through LiquidaMADao. The detail
	 * step runs even when no header row matched, and its result becomes the return value.
	 */
	@Override
	public int remove(final Liquidaciones o) {
		lastQuery = "";
                final LiquidaMA objLiquidaMA = o.getObjLiquidaMA();
                if (objLiquidaMA == null) {
                    throw new IllegalStateException("Faltan objetos por inicilizarse");
                }
		PreparedStatement ps = null;
		ResultSet rs = null;

		final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
					pp.getParamLIst());

			int key = ps.executeUpdate();
                        if (key >= 0) {
                            daoMA = InjectorContainer.getInject().getInstance(LiquidaMADao.class);
                            daoMA.setTabla(o.getTabla());
                            key = daoMA.remove(objLiquidaMA);
                        }
			return key;
		} catch (final SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Builds the entity from the first matching row only. It returns null both when no row matches
	 * and on SQLException, so callers cannot tell the two apart. The caller's object is read but
	 * not modified.
	 */
	@Override
	public Liquidaciones find(Liquidaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());

			rs = ps.executeQuery();

			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
		} catch (final SQLException ex) {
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
	 * A null JoinBuilder returns an empty list without touching the database, while a query error
	 * returns null. The join SQL text from jb.toString() is used in place of FIND_BY_BASE.
	 */
	@Override
	public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		final List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString()
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (final Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE "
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
				// Every row gets a fresh iterator, starting at index 1, so the first join's alias
				// always maps this table's columns.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (final Exception ex) {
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

	/**
	 * Same query-building rules as the join variant, but on SELECT * of the table, with each row
	 * mapped by getEntityFromRS.
	 */
	@Override
	public List<Liquidaciones> findBy(final CriteriaBuilder cb) {
		lastQuery = "";
		Liquidaciones o = null;
		final List<Liquidaciones> list = new ArrayList<Liquidaciones>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (final Object value : cb.getValuesList()) {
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
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (final SQLException ex) {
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
	public List<Liquidaciones> findAll() {
		// A null criteria runs the bare FIND_BY_BASE with no WHERE clause.
		return this.findBy(null);
	}

	/**
	 * query must be a statement whose first column is the count. It returns 0 when no row comes
	 * back and -1 on SQLException.
	 */
	@Override
	public int getCount(final CriteriaBuilder cb, final String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		final Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (final Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query
							+ " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
		} catch (final SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(final CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	/**
	 * Reads the database server's clock, not the local one. lastQuery is left untouched here, so
	 * the log message carries the literal query instead.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			final String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				final Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (final SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread()
							.getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the cursor currently points at by unqualified column name, so the caller must
	 * already have called next.
	 */
	@Override
	public Liquidaciones getEntityFromRS(final ResultSet rs) throws SQLException {
		Liquidaciones o = null;
		if (rs != null) {
			o = new Liquidaciones();
			o.setIdliquidacion(rs.getInt("idliquidacion"));
			o.setUnidad(rs.getInt("unidad"));
			o.setTabla(rs.getString("tabla"));
			o.setStatus(rs.getInt("status"));
			o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
		} else {
			return null;
		}
		return o;
	}

	/**
	 * With a join, the columns are read as alias-qualified names. The alias comes from actual when
	 * a previous DAO handed it over, or else from the next join on the iterator.
	 */
	@Override
	public ModelMap getMapFromRS(final ResultSet rs, int index,
			final Iterator<Join> join, final Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Liquidaciones o = null;
		if (rs == null || join == null) {
			return mc;
		}
		String alias = null;
		if (actual != null) {
			alias = actual.getAlias();
		} else if (join.hasNext()) {
			final Join j = join.next();
			alias = j.getAlias();
		}
		o = new Liquidaciones();
		o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
		// index moves one per column read but only feeds the next DAO. For example, a call with
		// index 1 passes 6 on.
		index++;

		o.setUnidad(rs.getInt(alias + ".unidad"));
		index++;

		o.setTabla(rs.getString(alias + ".tabla"));
		index++;

		o.setStatus(rs.getInt(alias + ".status"));
		index++;

		o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));
		index++;

		// Recursion runs to the last join. The innermost DAO creates the ModelMap, and each caller
		// adds its own model under its alias on the way back out.
		if (join.hasNext()) {
			final Join j = join.next();
			if (j.getDao() == null) {
				// Each join after the first must name a DAO class, because that class is what the
				// injector builds to read the join's columns.
				throw new RuntimeException(
						"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			final GenericDao dao = (GenericDao) InjectorContainer.getInject()
					.getInstance(j.getDao());
			mc = dao.getMapFromRS(rs, index, join, j);
		} else {
			mc = new ModelMap(new HashMap());
		}
		mc.addModel(alias, o);
		return mc;
	}

	/**
	 * Compares all five fields and produces a rendered UPDATE that sets only the changed ones to
	 * the after values. before's tabla must be non-null, because equals is called on it.
	 */
	private String getShortUpdate(final Liquidaciones before,
			final Liquidaciones after) throws SQLException {
		final ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.liquidaciones SET ";
        if(before.getIdliquidacion() != after.getIdliquidacion()){
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if(before.getUnidad() != after.getUnidad()){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if(!(before.getTabla().equals(after.getTabla()))){
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if(before.getStatus() != after.getStatus()){
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if(before.getIdpreliquidacion() != after.getIdpreliquidacion()){
            temp += "idpreliquidacion = ?, ";
            lista.add(after.getIdpreliquidacion());
        }
		// When at least one column was added, the trailing ", " (two characters) is cut off and
		// the WHERE clause is keyed by the after object's id and tabla.
		if (!temp.equals("UPDATE camiones.liquidaciones SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idliquidacion = ? AND tabla = ?";
			lista.add(after.getIdliquidacion());
			lista.add(after.getTabla());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
