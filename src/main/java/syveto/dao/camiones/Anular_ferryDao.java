/*
 * Reads and writes rows of the camiones.anular_ferry table over JDBC, one fresh connection per
 * call, taken from persistencia for the configured server key. Each database method builds its SQL
 * from a fixed constant or from a CriteriaBuilder and JoinBuilder, binds parameters in placeholder
 * order, and stores a readable copy of the statement in lastQuery before running it. Result set,
 * statement and connection are closed in finally, and an SQLException is logged with lastQuery and
 * turned into -1 or null. edit relies on find to load the stored row first, and findBy with joins
 * chains getMapFromRS across the injected DAOs of every join. lastQuery and the IGNORE flag are
 * per-instance state, so calls on one shared instance overwrite each other's lastQuery.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Anular_ferry;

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

/**
 * Dao para la tabla camiones.anular_ferry.
 */
public class Anular_ferryDao implements GenericDao<Anular_ferry> {

    /** Interfaz utilizada para obtener conexion */
    protected Persistencia persistencia;
    /** Llave para identificar servidor configurado. */
    protected String server;
    /** Ultima query ejecutada. */
    protected String lastQuery = "";
    /** Agrega IGNORE al hacer un insert. */
    protected boolean IGNORE = false;

    /** @see GenericDao#getCount() */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.anular_ferry";
    /** @see GenericDao#findBy(CriteriaBuilder) */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.anular_ferry";
    /** @see GenericDao#find(Object) */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.anular_ferry WHERE idanular_ferry = ?";
    /** @see GenericDao#create(Object) */
    private static final String INSERT = "INSERT INTO camiones.anular_ferry VALUES (?,?,?,?)";
    /** @see GenericDao#create(Object) */
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.anular_ferry VALUES (?,?,?,?)";
	/** @see GenericDao#remove(Object) */
    private static final String DELETE = "DELETE FROM camiones.anular_ferry WHERE idanular_ferry = ?";
    /** @see GenericDao#edit(Object) */
    private static final String UPDATE = "UPDATE camiones.anular_ferry SET idanular_ferry = ?, idciudad_origen = ?, "
			+ "idciudad_destino = ?, descripcion = ? WHERE idanular_ferry = ?";

    /**
     * Guice supplies both the persistence handle and the server key named "Server13"; every
     * instance starts with IGNORE off, so create issues a plain INSERT until setIGNORE(true) is
     * called.
     */
    @Inject
    public Anular_ferryDao(Persistencia ps, @Named("Server13") String serverP) {
        persistencia = ps;
        server = serverP;
		IGNORE = false;
    }

    /**
     * Returns the text recorded by the latest create, edit, remove, find, findBy or getCount call;
     * getCurrentDate never changes it, and each of those calls resets it to an empty string first.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the affected row count from executeUpdate, or -1 after a logged
     * SQLException. INSERT has no column list, so the four binds must follow the table's column
     * order: id, origin city, destination city, description.
     */
    @Override
    public long create(Anular_ferry o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			if (isIGNORE()) {
            ps = conn.prepareStatement(INSERT_IGNORE);
			} else {
				ps = conn.prepareStatement(INSERT);
			}
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // para controlar automaticamente los index
            pp.setInt(i++, o.getIdanular_ferry());
            pp.setInt(i++, o.getIdciudad_origen());
            pp.setInt(i++, o.getIdciudad_destino());
            pp.setString(i++, o.getDescripcion());
			// The readable text is built before execution so that the catch block logs the exact
			// statement that failed.
			if (isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement (INSERT_IGNORE,pp.getParamLIst());
			} else {
				lastQuery = DBUtils.getQueryFromprepareStatement (INSERT,pp.getParamLIst());
			}
            // The value is the row count reported by executeUpdate, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when the try block threw and the error was logged.
        return -1;
    }

    /**
     * Updates the row matching the argument's id, returning the updated row count, or -1 when no
     * stored row exists or the update fails.
     */
    @Override
    public int edit(Anular_ferry obj) {
        lastQuery = "";
        Anular_ferry o = null;
        // find runs on its own connection and also rewrites lastQuery; the stored values it
        // returns are later compared against the new ones. No transaction joins this read to the
        // update below.
        final Anular_ferry original = find(obj);
        if (original == null) {
            return -1;
        }

        o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // para controlar automaticamente los index
            // The id is bound both in SET and in the WHERE clause from the same object, so this
            // method never changes a row's primary key.
            pp.setInt(i++, o.getIdanular_ferry());
            pp.setInt(i++, o.getIdciudad_origen());
            pp.setInt(i++, o.getIdciudad_destino());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdanular_ferry());
            lastQuery = DBUtils.getQueryFromprepareStatement (UPDATE,pp.getParamLIst());
            int key = ps.executeUpdate();
            // After a successful update lastQuery is replaced by a statement listing only the
            // columns that differ from the stored row, or by an empty string when nothing
            // differed.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Deletes by id only, ignoring the other fields; returns the number of rows deleted (0 when no
     * row has that id) or -1 on error.
     */
    @Override
    public int remove(Anular_ferry o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // para controlar automaticamente los index
            pp.setInt(i++, o.getIdanular_ferry());
            lastQuery = DBUtils.getQueryFromprepareStatement (DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Uses only the argument's id and returns a new object built from the first matching row. The
     * result is null both when no row matches and when the query fails.
     */
    @Override
    public Anular_ferry find(Anular_ferry o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // para controlar automaticamente los index
            pp.setInt(i++, o.getIdanular_ferry());
            lastQuery = DBUtils.getQueryFromprepareStatement (FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join query produced by jb and returns one ModelMap per row. A null jb returns an
     * empty list without touching the database, while any failure returns null. Criteria with no
     * bound values are appended verbatim, so their text must bring its own keyword; with values, "
     * WHERE " is inserted before them.
     */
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            // Criteria values are bound in list order to placeholders 1, 2, 3 and so on, so their
            // order must match the placeholders in the criteria text.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement (jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery =jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for every row, so each row's mapping chain starts again
                // at the first join with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same clause composition as the join variant but over SELECT * of this table, mapping each
     * row with getEntityFromRS. With criteria text "idciudad_origen = ?" and values [5], the
     * statement becomes the base SELECT followed by " WHERE idciudad_origen = ?" with 5 bound to
     * placeholder 1.
     */
    @Override
    public List<Anular_ferry> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Anular_ferry o = null;
        List<Anular_ferry> list = new ArrayList<Anular_ferry>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(Anular_ferryDao.FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(Anular_ferryDao.FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(Anular_ferryDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement (Anular_ferryDao.FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = Anular_ferryDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = Anular_ferryDao.FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Anular_ferry> findAll() {
        // A null builder takes the branch that runs FIND_BY_BASE alone, so every row of the table
        // is returned.
        return findBy(null);
    }

	/**
	 * Counts with a caller-supplied base query, composed with the criteria exactly as in findBy.
	 * The first column of the first row is read as an int, 0 if no row comes back, and -1 after a
	 * logged error.
	 */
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement (query+ " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
	}

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's COUNT(*) query as the base.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null builder counts every row of the table.
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * and not from the JVM. The Timestamp is returned as a Date, and the result is null if no row
     * comes back or on error.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
	 * Se toman todos los datos del {@link ResultSet} y se llenan en el objeto
	 * que se esta procesando.
	 * @param rs : Resultado obtenido de la consulta.
	 * @return Modelo generado.
	 */
	@Override
	public Anular_ferry getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the current row by column name; the caller must already have advanced the cursor
		// with next(). Per JDBC, a SQL NULL in an integer column reads as 0.
		Anular_ferry o = null;
		if (rs != null) {
			o = new Anular_ferry();
			o.setIdanular_ferry(rs.getInt("idanular_ferry"));
			o.setIdciudad_origen(rs.getInt("idciudad_origen"));
			o.setIdciudad_destino(rs.getInt("idciudad_destino"));
			o.setDescripcion(rs.getString("descripcion"));
			return o;
		}
		return null;
	}

	/**
	 * Builds one row's map across a join chain by recursion. The alias comes from the join handed
	 * in by the previous DAO, or, on the first call, from the first join taken off the iterator.
	 * Columns are read by the label alias + "." + column. If another join remains, this method
	 * takes it, gets that join's DAO from the injector and recurses with index moved forward by
	 * this table's four columns. The deepest call creates the ModelMap, and each level adds its
	 * own model as the calls return.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		GenericDao dao = null;
		Anular_ferry o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Anular_ferry();
			o.setIdanular_ferry(rs.getInt(alias + ".idanular_ferry"));
			// The index is not used to read here; it only counts this table's columns so the next
			// DAO in the chain receives the right starting position. Example: starting at 1, four
			// increments pass 5 on.
			index++;
			o.setIdciudad_origen(rs.getInt(alias + ".idciudad_origen"));
			index++;
			o.setIdciudad_destino(rs.getInt(alias + ".idciudad_destino"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao()==null){
					// A join without a DAO class aborts mapping with a RuntimeException, which the
					// join findBy catches, logs and turns into a null result.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			// Each level stores its model under its own alias, so with joins a then b the map ends
			// up holding entries for both aliases.
			mc.addModel(alias, o);
		}
		return mc;
	}

    /**
     * Genera query de update con los campos que hayan sido modificados.
     * @param before Objeto original de la bd.
     * @param after Objeto con los cambios nuevos.
     * @return Query generada.
     * @throws java.sql.SQLException
     */
    private String getShortUpdate(Anular_ferry before, Anular_ferry after) throws SQLException {
        String temp = null;
        // Values are appended in the same order as the placeholders added below, with the id added
        // last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<Object>();
        temp = "UPDATE camiones.anular_ferry SET ";
        if(before.getIdanular_ferry() != after.getIdanular_ferry()){
            temp = temp + "idanular_ferry = ?, ";
            lista.add(after.getIdanular_ferry());
        }
        if(before.getIdciudad_origen() != after.getIdciudad_origen()){
            temp = temp + "idciudad_origen = ?, ";
            lista.add(after.getIdciudad_origen());
        }
        if(before.getIdciudad_destino() != after.getIdciudad_destino()){
            temp = temp + "idciudad_destino = ?, ";
            lista.add(after.getIdciudad_destino());
        }
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp = temp + "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // If no field changed, the text is still the bare prefix and an empty string is returned.
        // Otherwise the trailing ", " (two characters) is cut off, for example "SET
        // idciudad_origen = ?, " becomes "SET idciudad_origen = ? WHERE idanular_ferry = ?".
        if(!temp.equals("UPDATE camiones.anular_ferry SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idanular_ferry = ?";
            lista.add(after.getIdanular_ferry());
            // The placeholders are filled in for display only; edit stores this text in lastQuery
            // and it is never executed.
            return DBUtils.getQueryFromprepareStatement (temp,lista);
        } else {
            return "";
        }
    }

	/**
	 * Read twice by create, once to pick the statement and once to pick the logged text.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * The setting persists for every later create call on this instance until changed.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
