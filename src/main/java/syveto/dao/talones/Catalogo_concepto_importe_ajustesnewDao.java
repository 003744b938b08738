/*
 * Reads and writes rows of talones.catalogo_concepto_importe_ajustesnew over JDBC. Rows are keyed
 * by the three columns idconcepto, no_guia and cla_talon. Each database operation opens its own
 * connection through Persistencia, binds values in a fixed column order and closes everything in
 * finally; most also record the filled-in SQL in lastQuery. The public operations log SQL errors
 * with that text and report them as -1 or null instead of throwing. edit calls find first, then
 * getShortUpdate, while the join variant of findBy chains getMapFromRS calls across the DAOs named
 * by a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_concepto_importe_ajustesnew;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Catalogo_concepto_importe_ajustesnewDao implements GenericDao<Catalogo_concepto_importe_ajustesnew> {

	/**
	 * Every operation asks persistencia for a fresh connection to this server name and closes it
	 * in its finally block, so no connection is held between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the latest operation with its parameters filled in. Each method clears it
	 * first, so after a failure it shows the statement that failed, or is empty if preparing the
	 * statement itself failed.
	 */
	protected String lastQuery="";
	/**
	 * When true, create prepares INSERT_IGNORE instead of INSERT; the constructor resets it to
	 * false and only setIGNORE changes it.
	 */
	protected boolean IGNORE = false;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_concepto_importe_ajustesnew";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.catalogo_concepto_importe_ajustesnew";
	/**
	 * The three placeholders are the composite key in the order idconcepto, no_guia, cla_talon;
	 * DELETE and the WHERE clause of UPDATE use the same order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.catalogo_concepto_importe_ajustesnew WHERE idconcepto = ? AND no_guia = ? AND cla_talon = ? ";
	/**
	 * No column list is given, so the seven values are matched by position to the table's columns;
	 * create binds them as idconcepto, no_guia, cla_talon, importe, fecha_registro, fechamod,
	 * horamod.
	 */
	private static final String INSERT = "INSERT INTO talones.catalogo_concepto_importe_ajustesnew VALUES (?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.catalogo_concepto_importe_ajustesnew VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.catalogo_concepto_importe_ajustesnew WHERE idconcepto = ? AND no_guia = ? AND cla_talon = ? ";
	/**
	 * Only the four non-key columns are set, so edit never changes a row's key.
	 */
	private static final String UPDATE = "UPDATE talones.catalogo_concepto_importe_ajustesnew SET importe = ?, fecha_registro = ?, fechamod = ?, horamod = ? WHERE idconcepto = ? AND no_guia = ? AND cla_talon = ?";

	@Inject
    public Catalogo_concepto_importe_ajustesnewDao(Persistencia persistencia, @Named("Server23") String server) {
    	this.persistencia = persistencia;
    	this.server = server;
    	this.IGNORE = false;
	}

    public String getLastQuery(){
        return this.lastQuery;
    }

	@Override
	public long create(Catalogo_concepto_importe_ajustesnew o) {

		this.lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {

			// primero insertamos a la DB el objeto
			// revisamos si hay que utilizar la sentencia IGNORE dentro del insert

			if(this.isIGNORE()) {

				ps = conn.prepareStatement(INSERT_IGNORE);

			} else {

				ps = conn.prepareStatement(INSERT);
			}

			PreparedParams pp = new PreparedParams(ps);

			// JDBC parameter indexes start at 1, and i++ walks them in the positional order that
			// INSERT needs.
			int i = 1;

			pp.setInt(i++, o.getIdconcepto());
			pp.setString(i++, o.getNo_guia());
			pp.setString(i++, o.getCla_talon());
			pp.setDouble(i++, o.getImporte());
			// Each date field is rebuilt from its epoch milliseconds as the matching java.sql type
			// (Timestamp, Date, Time); a null field is bound as SQL null instead of being
			// dereferenced.
			pp.setTimestamp(i++, o.getFecha_registro()!=null?new Timestamp(o.getFecha_registro().getTime()):null);
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);

			// The logged text must come from the same statement that was prepared, so the flag is
			// checked a second time here.
			if(this.isIGNORE()) {

				this.lastQuery= DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());

			} else {

				this.lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}

			// executeUpdate gives the count of affected rows, not a generated key; a single-row
			// insert yields 1, and a caught SQLException yields -1 instead.
			long key = ps.executeUpdate();

			return key;

		} catch (java.sql.SQLException ex) {

			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

			return -1;

		} finally {

			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);

		}
	}

	@Override
	public int edit(Catalogo_concepto_importe_ajustesnew obj) {

		this.lastQuery="";
		// The current row is loaded by obj's key first. If no row matches, or the lookup fails,
		// edit returns -1 without running UPDATE. The loaded copy is kept to work out which
		// columns changed.
		Catalogo_concepto_importe_ajustesnew original = this.find(obj);
		// primero recuperamos el objeto de la base de datos...

		if (original != null) {

			Catalogo_concepto_importe_ajustesnew o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);

			try {

				// ahora realizamos la actualizacion...
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);

				int i = 1;


			// Values go in SET order (importe, fecha_registro, fechamod, horamod), followed by the
			// three key values for the WHERE clause.
			pp.setDouble(i++, o.getImporte());
			pp.setTimestamp(i++, o.getFecha_registro()!=null?new Timestamp(o.getFecha_registro().getTime()):null);
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
				// finalizamos el query con las condiciones del registro original
				pp.setInt(i++, o.getIdconcepto());
				pp.setString(i++, o.getNo_guia());
				pp.setString(i++, o.getCla_talon());

				this.lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();

				// On success lastQuery is replaced by getShortUpdate's text, which lists only the
				// changed columns and is an empty string when nothing differs.
				if( key >= 0 ) {

					this.lastQuery=this.getShortUpdate(original,o);
				}

				// Returns the number of rows updated, or -1 from the catch on SQLException.
				return key;

			} catch (java.sql.SQLException ex) {

				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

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
	public int remove(Catalogo_concepto_importe_ajustesnew o) {

		this.lastQuery="";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {

			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdconcepto());
			pp.setString(i++, o.getNo_guia());
			pp.setString(i++, o.getCla_talon());

			this.lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			// Returns the number of rows deleted: 0 when no row has this key, or -1 on
			// SQLException.
			int key = ps.executeUpdate();

			return key;

		} catch (java.sql.SQLException ex) {

			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

			return -1;

		} finally {

			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);

		}

	}

	@Override
	public Catalogo_concepto_importe_ajustesnew find(Catalogo_concepto_importe_ajustesnew o) {

		this.lastQuery="";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {

			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdconcepto());
			pp.setString(i++, o.getNo_guia());
			pp.setString(i++, o.getCla_talon());

			this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			// Returns null both when no row matches and on SQLException, so callers such as edit
			// cannot tell the two apart.
			if (!rs.next()) {

				return null;
			}

			// Only the first row is read; the parameter o is replaced by a new object built from
			// it, so the caller's object is left unchanged.
			o = this.getEntityFromRS(rs);

			return o;

		} catch (java.sql.SQLException ex) {

			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;

		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}

	}

    /**
     * Builds an UPDATE naming only the columns whose values differ between before and after, with
     * after's values and after's key in the WHERE, rendered through DBUtils for lastQuery; it is
     * never executed. Example: if only importe went from 10.0 to 12.5, the result is the SET
     * importe = ? statement filled with 12.5.
     */
    private String getShortUpdate(Catalogo_concepto_importe_ajustesnew before, Catalogo_concepto_importe_ajustesnew after) throws SQLException{

      ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.catalogo_concepto_importe_ajustesnew SET ";

         if(before.getIdconcepto() != after.getIdconcepto()){

            temp+="idconcepto = ?, ";
            lista.add(after.getIdconcepto());
        }
         // String key columns are compared with equals, so before's no_guia and cla_talon must be
         // non-null or a NullPointerException is thrown.
         if(!before.getNo_guia().equals(after.getNo_guia())){

            temp+="no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
         if(!before.getCla_talon().equals(after.getCla_talon())){

            temp+="cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
         if(before.getImporte() != after.getImporte()){

            temp+="importe = ?, ";
            lista.add(after.getImporte());
        }
         // Nullable date columns need two branches. The first catches a non-null before that
         // differs from after, including after becoming null. The second catches before being null
         // while after is set. Example: before.fechamod null and after.fechamod set fails the
         // first test and matches the second.
         if(before.getFecha_registro() != null
                   && !before.getFecha_registro().equals(after.getFecha_registro())){

            temp+="fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        }else if(before.getFecha_registro() != after.getFecha_registro() &&
                 (before.getFecha_registro()==null || after.getFecha_registro()==null)){

            temp+="fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        }
         if(before.getFechamod() != null
                   && !before.getFechamod().equals(after.getFechamod())){

            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() &&
                 (before.getFechamod()==null || after.getFechamod()==null)){

            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
         if(before.getHoramod() != null
                   && !before.getHoramod().equals(after.getHoramod())){

            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() &&
                 (before.getHoramod()==null || after.getHoramod()==null)){

            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }



        // If no column was appended, temp still equals the bare prefix and an empty string is
        // returned; otherwise the last two characters, the trailing comma and space, are cut
        // before the WHERE is added.
        if(!temp.equals("UPDATE talones.catalogo_concepto_importe_ajustesnew SET ")){
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE idconcepto = ? AND no_guia = ? AND cla_talon = ?";
            lista.add(after.getIdconcepto());
            lista.add(after.getNo_guia());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
		// connection is opened.
		if (jb == null)  {
			return new ArrayList<ModelMap>();
		}

		this.lastQuery="";

		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {

			if (cb == null) {

				ps = conn.prepareStatement(jb.toString());

			} else {

				// The WHERE keyword is added only when the criteria carry at least one value;
				// otherwise the criteria text is appended directly after the base SELECT.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {

					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

				} else {

					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

				}

			}

			int i = 1;

			if (cb != null) {

				if (cb.getValuesList() != null) {

					// Values are bound in list order, so they must match the order of the ? marks
					// in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					this.lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

				} else {

					this.lastQuery=jb.toString() + cb.getPreparedCriteria();

				}

			} else {

				this.lastQuery=jb.toString();
			}

		   rs = ps.executeQuery();

			while (rs.next()) {

				// Each row starts getMapFromRS at index 1 with a fresh iterator over the joins, so
				// every row walks the whole join chain from the first join.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

				if (mm != null) {

					list.add(mm);
				}

			}

			return list;

		} catch (Exception ex) {

			// Catches any Exception, including the RuntimeException from getMapFromRS for a join
			// without a DAO, and returns null rather than an empty list.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;

		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	/**
	 * Same flow as the join variant but built on FIND_BY_BASE, mapping each row with
	 * getEntityFromRS; a null cb selects every row, and an SQLException gives null.
	 */
	@Override
	public List<Catalogo_concepto_importe_ajustesnew> findBy(CriteriaBuilder cb) {

		this.lastQuery="";

		Catalogo_concepto_importe_ajustesnew o = null;
		List<Catalogo_concepto_importe_ajustesnew> list = new ArrayList<Catalogo_concepto_importe_ajustesnew>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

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

					this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

				} else {

					this.lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
				}

			} else {

				this.lastQuery=FIND_BY_BASE;

			}

			rs = ps.executeQuery();

			while (rs.next()) {

				o = this.getEntityFromRS(rs);

				if (o != null) {
					list.add(o);
				}

			}

			return list;

		} catch (java.sql.SQLException ex) {

			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;

		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}

	}

	@Override
	public List<Catalogo_concepto_importe_ajustesnew> findAll() {

		 // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no conditions.
		 return this.findBy(null);
	}

	/**
	 * Runs the given counting query, extended by the criteria as in findBy, and returns the first
	 * column of the first row. It gives 0 if no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {

		this.lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);

		try {

			if (cb == null) {

				ps = conn.prepareStatement(query);

			} else {

				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {

					// indicamos que se hara un query con el keyword "WHERE ..."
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

					this.lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

				} else {

					this.lastQuery=query + cb.getPreparedCriteria();
				}

			} else {

				this.lastQuery=query;
			}

			rs = ps.executeQuery();

			if (rs.next()) {

				rows = rs.getInt(1);
			}

			return rows;

		} catch (java.sql.SQLException ex) {

			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;

		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {

		// Uses GET_COUNT as the base query; a null cb counts every row of the table.
		return this.getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {

		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {

			// Asks the database for its own current timestamp, so the value follows the database
			// server's clock rather than the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if (!rs.next()) {

				return null;
			}

			java.util.Date o = rs.getTimestamp(1);

			return o;

        } catch (java.sql.SQLException ex) {

			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;

		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	@Override
	public Catalogo_concepto_importe_ajustesnew getEntityFromRS(ResultSet rs) throws SQLException {

		Catalogo_concepto_importe_ajustesnew o = null;

		// Columns are read by unqualified name, so rs must already be positioned on a row whose
		// columns carry this table's column names.
		if (rs != null) {

			o = new Catalogo_concepto_importe_ajustesnew();

			o.setIdconcepto(rs.getInt("idconcepto"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setImporte(rs.getDouble("importe"));
			o.setFecha_registro(rs.getTimestamp("fecha_registro"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}

		return null;

	}

    /**
     * Builds one entity from the current row using alias-qualified columns, then hands the rest of
     * the join iterator to the next join's DAO. The last DAO in the chain creates the ModelMap,
     * and each DAO adds its entity under its alias as the calls return.
     */
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Catalogo_concepto_importe_ajustesnew o = null;

		if (rs != null && join != null) {

			String alias = null;

			// The first call gets actual as null and takes its alias from the first join; later
			// calls receive the join that the previous DAO took for them.
			if (actual != null) {
				alias = actual.getAlias();

			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Catalogo_concepto_importe_ajustesnew();

			o.setIdconcepto(rs.getInt(alias + ".idconcepto"));
			// index advances once per column read, seven in all, so a call starting at 1 passes 8
			// to the next DAO; the columns themselves are read by qualified name, not by index.
			index++;
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setFecha_registro(rs.getTimestamp(alias + ".fecha_registro"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;


			// Joins are consumed from the shared iterator, so the next DAO continues exactly where
			// this one stopped.
			if (join.hasNext()) {

				Join j = join.next();

				if (j.getDao() == null) {

					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				// The DAO class named by the join is obtained from the injector and cast to raw
				// GenericDao to continue the chain.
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
	 * @return the IGNORE
	 */
	public boolean isIGNORE() {
		return this.IGNORE;
	}

	/**
	 * @param ignore the IGNORE to set
	 */
	public void setIGNORE(boolean ignore) {
		// The flag stays in effect for every later create on this instance until it is set again.
		this.IGNORE = ignore;
	}
}
