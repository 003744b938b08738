/*
 * Reads and writes rows of talones.reportesviajesdetalle and maps each row to a
 * Reportesviajesdetalle, using a four-column key of fecha, idreporte, idviaje and idunidad. Every
 * public method opens its own connection through persistencia.connect(server) and binds values
 * through PreparedParams or setObject. Each one closes its statement, result set and connection in
 * finally, so no connection or transaction spans two calls. Apart from getCurrentDate, each method
 * renders its SQL with the values filled into lastQuery before running it. The catch blocks pass
 * that text to LoggerUtils, and edit replaces it with a diff built by getShortUpdate. findBy with
 * a JoinBuilder walks the join list through getMapFromRS and hands the same row to the DAO of each
 * later join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reportesviajesdetalle;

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
 * The write, lookup and count methods report failure through their return value after logging it:
 * -1 for create, edit, remove and getCount, and null for find, the findBy variants and
 * getCurrentDate.
 */
public class ReportesviajesdetalleDao implements GenericDao<Reportesviajesdetalle> {

   /**
    * Source of connections; only connect is used, once per public call.
    */
   protected Persistencia persistencia;

   /**
    * Passed unchanged to persistencia.connect on every call.
    */
   protected String server;
   /**
    * Holds the rendered SQL of the most recent operation on this instance. It is written before
    * the statement executes, so a failing statement is still logged with its values.
    */
   protected String lastQuery = "";

   /**
    * Base query for getCount(cb); criteria are appended after it, so the count applies the same
    * filter that findBy(cb) would.
    */
   private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reportesviajesdetalle";
   /**
    * Base text for findBy(cb); criteria are appended to it either directly or after " WHERE ", so
    * nothing may follow the table name here.
    */
   private static final String FIND_BY_BASE = "SELECT * FROM talones.reportesviajesdetalle";
   /**
    * fecha, idreporte, idviaje and idunidad together identify one row; find, remove and edit all
    * bind them in this order.
    */
   private static final String FIND_BY_ID = "SELECT * FROM talones.reportesviajesdetalle WHERE fecha = ? AND idreporte = ? AND idviaje = ? AND idunidad = ? ";
   /**
    * Positional insert with 37 placeholders and no column list, so values must follow the table's
    * own column order. Adding a column means changing this string and create together.
    */
   private static final String INSERT = "INSERT INTO talones.reportesviajesdetalle VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM talones.reportesviajesdetalle WHERE fecha = ? AND idreporte = ? AND idviaje = ? AND idunidad = ? ";
   /**
    * Sets the 33 non-key columns and filters on the four key columns, 37 parameters in all;
    * because the key appears only in WHERE, edit can never change a row's key.
    */
   private static final String UPDATE = "UPDATE talones.reportesviajesdetalle SET numerocircuito = ?, serie = ?, idoficinaviaje = ?, idoficinaorigen = ?, noeconomico = ?, horariosalida = ?, totalrecoleccion = ?, totalmaniobras = ?, totalcdp = ?, totalflete = ?, totalreal = ?, totaldocumentado = ?, talonesdistribucion = ?, totalseguro = ?, totalcapufe = ?, totalentrega = ?, totalferry = ?, totaldescuento = ?, totalolrvc = ?, totalimporteotros = ?, totalgps = ?, totalsubtotal = ?, totaliva = ?, totalretenciones = ?, totalotraslineas = ?, totalocurre = ?, totalotrosorigen = ?, totalotrosdestino = ?, totalguiasrecoleccion = ?, totalconexion = ?, talonesocurre = ?, talonesconexion = ?, totaldistribucion = ? WHERE fecha = ? AND idreporte = ? AND idviaje = ? AND idunidad = ?";

   /**
    * Guice supplies both values; apart from lastQuery, the DAO keeps no other state.
    */
   @Inject
	public ReportesviajesdetalleDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
      this.server = server;
	}

   /**
    * Returns the rendered SQL of the last operation; after a successful edit this is the shorter
    * diff statement, or empty when no column changed.
    */
   public String getLastQuery() {
		return lastQuery;
	}

   /**
    * Inserts one row and returns the count from executeUpdate (1 for a single-row insert) rather
    * than a generated key. A SQLException, such as a duplicate key, is logged and turned into -1.
    */
   @Override
	public long create(Reportesviajesdetalle o) {
		lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		  ps = conn.prepareStatement(INSERT);
		  PreparedParams pp = new PreparedParams(ps);
		  // i advances once per bind and ends at 38 after 37 values, matching the placeholder
		  // count in INSERT.
		  int i = 1;
		  // The java.util.Date is converted to java.sql.Date through its millisecond value so it
		  // binds as a DATE; a null fecha is handed to PreparedParams as null.
		  pp.setDate(i++, o.getFecha()!= null? new java.sql.Date(o.getFecha().getTime()):null);
		  pp.setInt(i++, o.getIdreporte());
		  pp.setInt(i++, o.getNumerocircuito());
		  pp.setString(i++, o.getSerie());
		  pp.setLong(i++, o.getIdviaje());
		  pp.setString(i++, o.getIdoficinaviaje());
		  pp.setString(i++, o.getIdoficinaorigen());
		  pp.setInt(i++, o.getIdunidad());
		  pp.setString(i++, o.getNoeconomico());
		  pp.setString(i++, o.getHorariosalida());
		  pp.setDouble(i++, o.getTotalrecoleccion());
		  pp.setDouble(i++, o.getTotalmaniobras());
		  pp.setDouble(i++, o.getTotalcdp());
		  pp.setDouble(i++, o.getTotalflete());
		  pp.setDouble(i++, o.getTotalreal());
		  pp.setDouble(i++, o.getTotaldocumentado());
		  pp.setInt(i++, o.getTalonesdistribucion());
		  pp.setDouble(i++, o.getTotalseguro());
		  pp.setDouble(i++, o.getTotalcapufe());
		  pp.setDouble(i++, o.getTotalentrega());
		  pp.setDouble(i++, o.getTotalferry());
		  pp.setDouble(i++, o.getTotaldescuento());
		  pp.setDouble(i++, o.getTotalolrvc());
		  pp.setDouble(i++, o.getTotalimporteotros());
		  pp.setDouble(i++, o.getTotalgps());
		  pp.setDouble(i++, o.getTotalsubtotal());
		  pp.setDouble(i++, o.getTotaliva());
		  pp.setDouble(i++, o.getTotalretenciones());
		  pp.setDouble(i++, o.getTotalotraslineas());
		  pp.setDouble(i++, o.getTotalocurre());
		  pp.setDouble(i++, o.getTotalotrosorigen());
		  pp.setDouble(i++, o.getTotalotrosdestino());
		  pp.setDouble(i++, o.getTotalguiasrecoleccion());
		  pp.setDouble(i++, o.getTotalconexion());
		  pp.setInt(i++, o.getTalonesocurre());
		  pp.setInt(i++, o.getTalonesconexion());
		  pp.setDouble(i++, o.getTotaldistribucion());
		  // Rendered before execution so that the catch block can log the statement together with
		  // its values.
		  lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
		  long key = ps.executeUpdate();
         return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

   /**
    * First loads the stored row through find; if no row matches or find fails, it returns -1 and
    * no UPDATE runs. The loaded row serves as the before image, so after the update lastQuery
    * lists only the columns that differ. find and the update use separate connections, so the row
    * can change between the two.
    */
   @Override
	public int edit(Reportesviajesdetalle obj) {
		lastQuery = "";
		Reportesviajesdetalle original = find(obj);
		if (original != null) {
			Reportesviajesdetalle o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// Binding follows the text of UPDATE: the 33 SET values come first, then the four
				// key values at indexes 34 to 37.
				pp.setInt(i++, o.getNumerocircuito());
            pp.setString(i++, o.getSerie());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getIdoficinaorigen());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getHorariosalida());
            pp.setDouble(i++, o.getTotalrecoleccion());
            pp.setDouble(i++, o.getTotalmaniobras());
            pp.setDouble(i++, o.getTotalcdp());
            pp.setDouble(i++, o.getTotalflete());
            pp.setDouble(i++, o.getTotalreal());
            pp.setDouble(i++, o.getTotaldocumentado());
            pp.setInt(i++, o.getTalonesdistribucion());
            pp.setDouble(i++, o.getTotalseguro());
            pp.setDouble(i++, o.getTotalcapufe());
            pp.setDouble(i++, o.getTotalentrega());
            pp.setDouble(i++, o.getTotalferry());
            pp.setDouble(i++, o.getTotaldescuento());
            pp.setDouble(i++, o.getTotalolrvc());
            pp.setDouble(i++, o.getTotalimporteotros());
            pp.setDouble(i++, o.getTotalgps());
            pp.setDouble(i++, o.getTotalsubtotal());
            pp.setDouble(i++, o.getTotaliva());
            pp.setDouble(i++, o.getTotalretenciones());
            pp.setDouble(i++, o.getTotalotraslineas());
            pp.setDouble(i++, o.getTotalocurre());
            pp.setDouble(i++, o.getTotalotrosorigen());
            pp.setDouble(i++, o.getTotalotrosdestino());
            pp.setDouble(i++, o.getTotalguiasrecoleccion());
            pp.setDouble(i++, o.getTotalconexion());
            pp.setInt(i++, o.getTalonesocurre());
            pp.setInt(i++, o.getTalonesconexion());
            pp.setDouble(i++, o.getTotaldistribucion());
            // The key values start here at index 34 and come from obj, the same values find has
            // just matched.
            pp.setDate(i++, o.getFecha()!= null? new java.sql.Date(o.getFecha().getTime()):null);
            pp.setInt(i++, o.getIdreporte());
            pp.setLong(i++, o.getIdviaje());
            pp.setInt(i++, o.getIdunidad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Any non-negative count, including 0, replaces the full UPDATE in lastQuery with
				// the diff from getShortUpdate; an empty diff leaves lastQuery empty.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

   /**
    * Deletes by the four key columns with no prior lookup, unlike edit. It returns the number of
    * rows removed: 0 when nothing matched, and -1 after a logged SQLException.
    */
   @Override
	public int remove(Reportesviajesdetalle o) {
		lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		  ps = conn.prepareStatement(DELETE);
		  PreparedParams pp = new PreparedParams(ps);
		  int i = 1;
		  pp.setDate(i++, o.getFecha()!= null? new java.sql.Date(o.getFecha().getTime()):null);
		  pp.setInt(i++, o.getIdreporte());
		  pp.setLong(i++, o.getIdviaje());
		  pp.setInt(i++, o.getIdunidad());
		  lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
		  int key = ps.executeUpdate();
         return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

   /**
    * Looks up one row by the key of o and returns a new entity built by getEntityFromRS; the
    * argument itself is not changed. No match and a SQLException both return null, so edit cannot
    * tell them apart. In SQL a comparison with NULL is never true, so a null fecha finds no row.
    */
   @Override
   public Reportesviajesdetalle find(Reportesviajesdetalle o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setDate(i++, o.getFecha()!= null? new java.sql.Date(o.getFecha().getTime()):null);
         pp.setInt(i++, o.getIdreporte());
         pp.setLong(i++, o.getIdviaje());
         pp.setInt(i++, o.getIdunidad());
         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         // Only the first matching row is read; any further rows are ignored.
         if (!rs.next()) {
            return null;
         }
        	o = getEntityFromRS(rs);
        	return o;
      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Runs the join query text produced by jb and turns each row into a ModelMap holding one model
    * per join alias. A null jb returns an empty list without touching the database. Any exception,
    * including the RuntimeException that getMapFromRS throws for a join without a DAO, is logged
    * and returns null.
    */
   @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// How the criteria attach to the base text depends on the values list. With bound
			// values the criteria follow " WHERE "; otherwise they are appended as they are, so
			// getPreparedCriteria must supply any clause keyword itself.
			if (cb == null){
				ps = conn.prepareStatement(jb.toString());
			}
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			// Values are bound in list order starting at 1, so the ? marks in the criteria must
			// appear in the same order; a null values list binds nothing.
			if (cb != null) {
				if(cb.getValuesList() == null){
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
				else{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is taken for each row because getMapFromRS consumes joins from
				// it as it walks the chain. index starts at 1 and grows by 37 for this table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Handles criteria the same way as the join variant but against FIND_BY_BASE, mapping each row
	 * with getEntityFromRS. A null cb selects every row, and a SQLException returns null instead
	 * of a list.
	 */
	@Override
	public List<Reportesviajesdetalle> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Reportesviajesdetalle o = null;
		List<Reportesviajesdetalle> list = new ArrayList<Reportesviajesdetalle>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){ 
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() == null){
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
				else{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Passes a null cb, so FIND_BY_BASE runs unfiltered, and this method inherits findBy's null
	 * result on error.
	 */
	@Override
	public List<Reportesviajesdetalle> findAll() {
		return findBy(null);
	}

	/**
	 * Appends criteria to the caller's count query under the same rules as findBy and returns the
	 * first column of the first row. No row gives 0 and a SQLException gives -1. The query must
	 * put the count in column 1 and end where criteria can follow.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){
				ps = conn.prepareStatement(query);
			}
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() == null){
					lastQuery = query + cb.getPreparedCriteria();
				}
				else{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * For example, a cb with one bound value produces GET_COUNT + " WHERE " + its criteria, with
	 * that value bound at index 1.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * A null cb leaves GET_COUNT unfiltered, so this counts every row in the table.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database rather than the JVM for the current time, so the result follows the server
	 * clock; the Timestamp returned is a java.util.Date subclass. It leaves lastQuery alone and
	 * logs the literal query on failure; null means no row or an error.
	 */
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Builds an entity from the current row using plain column labels, which fits SELECT *
	 * results; joined rows use getMapFromRS with qualified labels instead. Under JDBC, getInt,
	 * getLong and getDouble return 0 for SQL NULL, while getDate and getString return null. The
	 * cursor is not moved here, so callers must call next first; a null rs gives null.
	 */
	@Override
	public Reportesviajesdetalle getEntityFromRS(ResultSet rs) throws SQLException {
		Reportesviajesdetalle o = null;
		if (rs != null) {
			o = new Reportesviajesdetalle();
			o.setFecha(rs.getDate("fecha"));
			o.setIdreporte(rs.getInt("idreporte"));
			o.setNumerocircuito(rs.getInt("numerocircuito"));
			o.setSerie(rs.getString("serie"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setHorariosalida(rs.getString("horariosalida"));
			o.setTotalrecoleccion(rs.getDouble("totalrecoleccion"));
			o.setTotalmaniobras(rs.getDouble("totalmaniobras"));
			o.setTotalcdp(rs.getDouble("totalcdp"));
			o.setTotalflete(rs.getDouble("totalflete"));
			o.setTotalreal(rs.getDouble("totalreal"));
			o.setTotaldocumentado(rs.getDouble("totaldocumentado"));
			o.setTalonesdistribucion(rs.getInt("talonesdistribucion"));
			o.setTotalseguro(rs.getDouble("totalseguro"));
			o.setTotalcapufe(rs.getDouble("totalcapufe"));
			o.setTotalentrega(rs.getDouble("totalentrega"));
			o.setTotalferry(rs.getDouble("totalferry"));
			o.setTotaldescuento(rs.getDouble("totaldescuento"));
			o.setTotalolrvc(rs.getDouble("totalolrvc"));
			o.setTotalimporteotros(rs.getDouble("totalimporteotros"));
			o.setTotalgps(rs.getDouble("totalgps"));
			o.setTotalsubtotal(rs.getDouble("totalsubtotal"));
			o.setTotaliva(rs.getDouble("totaliva"));
			o.setTotalretenciones(rs.getDouble("totalretenciones"));
			o.setTotalotraslineas(rs.getDouble("totalotraslineas"));
			o.setTotalocurre(rs.getDouble("totalocurre"));
			o.setTotalotrosorigen(rs.getDouble("totalotrosorigen"));
			o.setTotalotrosdestino(rs.getDouble("totalotrosdestino"));
			o.setTotalguiasrecoleccion(rs.getDouble("totalguiasrecoleccion"));
			o.setTotalconexion(rs.getDouble("totalconexion"));
			o.setTalonesocurre(rs.getInt("talonesocurre"));
			o.setTalonesconexion(rs.getInt("talonesconexion"));
			o.setTotaldistribucion(rs.getDouble("totaldistribucion"));
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Reads this table's columns from a joined row using labels of the form alias.column. If the
	 * iterator holds another join, it fetches that join's DAO from the injector, calls it with the
	 * same row, and adds this model to the ModelMap that comes back. The last DAO in the chain
	 * creates the empty map, so models are added in reverse join order as the calls return. A null
	 * rs or iterator returns null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	   ModelMap mc = null;
		Reportesviajesdetalle o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When another DAO makes the call, actual is the join that DAO already took from the
			// iterator. At the top of the chain actual is null, so the first join in the list is
			// consumed here as this table's alias.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
         }
			o = new Reportesviajesdetalle();
			o.setFecha(rs.getDate(alias + ".fecha"));
         // index grows once per column, 37 times in all, so the next DAO receives the position
         // after this table's columns; a start of 1 becomes 38. The reads here use labels, not
         // index.
         index++;
			o.setIdreporte(rs.getInt(alias + ".idreporte"));
         index++;
			o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
         index++;
			o.setSerie(rs.getString(alias + ".serie"));
         index++;
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
         index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
         index++;
			o.setIdoficinaorigen(rs.getString(alias + ".idoficinaorigen"));
         index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
         index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
         index++;
			o.setHorariosalida(rs.getString(alias + ".horariosalida"));
         index++;
			o.setTotalrecoleccion(rs.getDouble(alias + ".totalrecoleccion"));
         index++;
			o.setTotalmaniobras(rs.getDouble(alias + ".totalmaniobras"));
         index++;
			o.setTotalcdp(rs.getDouble(alias + ".totalcdp"));
         index++;
			o.setTotalflete(rs.getDouble(alias + ".totalflete"));
         index++;
			o.setTotalreal(rs.getDouble(alias + ".totalreal"));
         index++;
			o.setTotaldocumentado(rs.getDouble(alias + ".totaldocumentado"));
         index++;
			o.setTalonesdistribucion(rs.getInt(alias + ".talonesdistribucion"));
         index++;
			o.setTotalseguro(rs.getDouble(alias + ".totalseguro"));
         index++;
			o.setTotalcapufe(rs.getDouble(alias + ".totalcapufe"));
         index++;
			o.setTotalentrega(rs.getDouble(alias + ".totalentrega"));
         index++;
			o.setTotalferry(rs.getDouble(alias + ".totalferry"));
         index++;
			o.setTotaldescuento(rs.getDouble(alias + ".totaldescuento"));
         index++;
			o.setTotalolrvc(rs.getDouble(alias + ".totalolrvc"));
         index++;
			o.setTotalimporteotros(rs.getDouble(alias + ".totalimporteotros"));
         index++;
			o.setTotalgps(rs.getDouble(alias + ".totalgps"));
         index++;
			o.setTotalsubtotal(rs.getDouble(alias + ".totalsubtotal"));
         index++;
			o.setTotaliva(rs.getDouble(alias + ".totaliva"));
         index++;
			o.setTotalretenciones(rs.getDouble(alias + ".totalretenciones"));
         index++;
			o.setTotalotraslineas(rs.getDouble(alias + ".totalotraslineas"));
         index++;
			o.setTotalocurre(rs.getDouble(alias + ".totalocurre"));
         index++;
			o.setTotalotrosorigen(rs.getDouble(alias + ".totalotrosorigen"));
         index++;
			o.setTotalotrosdestino(rs.getDouble(alias + ".totalotrosdestino"));
         index++;
			o.setTotalguiasrecoleccion(rs.getDouble(alias + ".totalguiasrecoleccion"));
         index++;
			o.setTotalconexion(rs.getDouble(alias + ".totalconexion"));
         index++;
			o.setTalonesocurre(rs.getInt(alias + ".talonesocurre"));
         index++;
			o.setTalonesconexion(rs.getInt(alias + ".talonesconexion"));
         index++;
			o.setTotaldistribucion(rs.getDouble(alias + ".totaldistribucion"));
         index++;
			// The same iterator is passed on, so each DAO consumes exactly one join and the
			// recursion stops when the list runs out.
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops mapping with a RuntimeException; findBy catches
				// it and returns null.
				if(j.getDao() == null)
				   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO type comes from the join, so each table in the query is mapped by its
				// own DAO through the shared GenericDao interface.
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
    * Builds, for lastQuery only, an UPDATE that lists just the columns whose values differ between
    * before and after, rendered with after's values. Strings are compared with equals and numbers
    * with !=, which is exact for doubles. For example, if only totaliva moves from 16.0 to 18.0,
    * the result is SET totaliva = ? WHERE the four key columns, bound to 18.0 and after's key
    * values. With no difference it returns an empty string.
    */
   private String getShortUpdate(Reportesviajesdetalle before, Reportesviajesdetalle after) throws SQLException{
   		ArrayList<Object> lista = new ArrayList<Object>();
   		String temp = "UPDATE talones.reportesviajesdetalle SET ";
   		// fecha is compared by value when before has one, including against a null after. The else
   		// branch catches a null before with a non-null after, and both null counts as unchanged.
   		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
   			temp += "fecha = ?, ";
   			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
   			lista.add(after.getFecha());
		}
		// edit is the only caller, and its find matched on these same idreporte, idviaje and
		// idunidad values, so these three checks add nothing there.
		if(before.getIdreporte() != after.getIdreporte()){
			temp += "idreporte = ?, ";
			lista.add(after.getIdreporte());
		}
		if(before.getNumerocircuito() != after.getNumerocircuito()){
			temp += "numerocircuito = ?, ";
			lista.add(after.getNumerocircuito());
		}
		if(!before.getSerie().equals(after.getSerie())){
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		if(before.getIdviaje() != after.getIdviaje()){
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if(!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())){
			temp += "idoficinaorigen = ?, ";
			lista.add(after.getIdoficinaorigen());
		}
		if(before.getIdunidad() != after.getIdunidad()){
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if(!before.getNoeconomico().equals(after.getNoeconomico())){
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if(!before.getHorariosalida().equals(after.getHorariosalida())){
			temp += "horariosalida = ?, ";
			lista.add(after.getHorariosalida());
		}
		if(before.getTotalrecoleccion() != after.getTotalrecoleccion()){
			temp += "totalrecoleccion = ?, ";
			lista.add(after.getTotalrecoleccion());
		}
		if(before.getTotalmaniobras() != after.getTotalmaniobras()){
			temp += "totalmaniobras = ?, ";
			lista.add(after.getTotalmaniobras());
		}
		if(before.getTotalcdp() != after.getTotalcdp()){
			temp += "totalcdp = ?, ";
			lista.add(after.getTotalcdp());
		}
		if(before.getTotalflete() != after.getTotalflete()){
			temp += "totalflete = ?, ";
			lista.add(after.getTotalflete());
		}
		if(before.getTotalreal() != after.getTotalreal()){
			temp += "totalreal = ?, ";
			lista.add(after.getTotalreal());
		}
		if(before.getTotaldocumentado() != after.getTotaldocumentado()){
			temp += "totaldocumentado = ?, ";
			lista.add(after.getTotaldocumentado());
		}
		if(before.getTalonesdistribucion() != after.getTalonesdistribucion()){
			temp += "talonesdistribucion = ?, ";
			lista.add(after.getTalonesdistribucion());
		}
		if(before.getTotalseguro() != after.getTotalseguro()){
			temp += "totalseguro = ?, ";
			lista.add(after.getTotalseguro());
		}
		if(before.getTotalcapufe() != after.getTotalcapufe()){
			temp += "totalcapufe = ?, ";
			lista.add(after.getTotalcapufe());
		}
		if(before.getTotalentrega() != after.getTotalentrega()){
			temp += "totalentrega = ?, ";
			lista.add(after.getTotalentrega());
		}
		if(before.getTotalferry() != after.getTotalferry()){
			temp += "totalferry = ?, ";
			lista.add(after.getTotalferry());
		}
		if(before.getTotaldescuento() != after.getTotaldescuento()){
			temp += "totaldescuento = ?, ";
			lista.add(after.getTotaldescuento());
		}
		if(before.getTotalolrvc() != after.getTotalolrvc()){
			temp += "totalolrvc = ?, ";
			lista.add(after.getTotalolrvc());
		}
		if(before.getTotalimporteotros() != after.getTotalimporteotros()){
			temp += "totalimporteotros = ?, ";
			lista.add(after.getTotalimporteotros());
		}
		if(before.getTotalgps() != after.getTotalgps()){
			temp += "totalgps = ?, ";
			lista.add(after.getTotalgps());
		}
		if(before.getTotalsubtotal() != after.getTotalsubtotal()){
			temp += "totalsubtotal = ?, ";
			lista.add(after.getTotalsubtotal());
		}
		if(before.getTotaliva() != after.getTotaliva()){
			temp += "totaliva = ?, ";
			lista.add(after.getTotaliva());
		}
		if(before.getTotalretenciones() != after.getTotalretenciones()){
			temp += "totalretenciones = ?, ";
			lista.add(after.getTotalretenciones());
		}
		if(before.getTotalotraslineas() != after.getTotalotraslineas()){
			temp += "totalotraslineas = ?, ";
			lista.add(after.getTotalotraslineas());
		}
		if(before.getTotalocurre() != after.getTotalocurre()){
			temp += "totalocurre = ?, ";
			lista.add(after.getTotalocurre());
		}
		if(before.getTotalotrosorigen() != after.getTotalotrosorigen()){
			temp += "totalotrosorigen = ?, ";
			lista.add(after.getTotalotrosorigen());
		}
		if(before.getTotalotrosdestino() != after.getTotalotrosdestino()){
			temp += "totalotrosdestino = ?, ";
			lista.add(after.getTotalotrosdestino());
		}
		if(before.getTotalguiasrecoleccion() != after.getTotalguiasrecoleccion()){
			temp += "totalguiasrecoleccion = ?, ";
			lista.add(after.getTotalguiasrecoleccion());
		}
		if(before.getTotalconexion() != after.getTotalconexion()){
			temp += "totalconexion = ?, ";
			lista.add(after.getTotalconexion());
		}
		if(before.getTalonesocurre() != after.getTalonesocurre()){
			temp += "talonesocurre = ?, ";
			lista.add(after.getTalonesocurre());
		}
		if(before.getTalonesconexion() != after.getTalonesconexion()){
			temp += "talonesconexion = ?, ";
			lista.add(after.getTalonesconexion());
		}
		if(before.getTotaldistribucion() != after.getTotaldistribucion()){
			temp += "totaldistribucion = ?, ";
			lista.add(after.getTotaldistribucion());
		}
   		// Any changed column leaves text after SET. Dropping the last two characters removes the
   		// trailing comma and space, and the key values are added after the SET values to match the
   		// placeholder order.
   		if(!temp.equals("UPDATE talones.reportesviajesdetalle SET ")){
   			temp = temp.substring(0, temp.length()-2);
   			temp += " WHERE fecha = ? AND idreporte = ? AND idviaje = ? AND idunidad = ?";
   			lista.add(after.getFecha());
			lista.add(after.getIdreporte());
			lista.add(after.getIdviaje());
			lista.add(after.getIdunidad());
   			return DBUtils.getQueryFromprepareStatement(temp, lista);
   		}
   		return "";
   }

}
