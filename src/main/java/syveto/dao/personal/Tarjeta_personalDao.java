/*
 * Reads and writes rows of the personal.tarjeta_personal table as Tarjeta_personal objects over
 * JDBC. The methods that run SQL each open their own connection from the injected Persistencia for
 * the configured server, bind values in column order, and store a readable copy of the SQL with
 * its values in lastQuery. Statement, result set and connection are closed in a finally block. SQL
 * errors are logged and returned as -1 or null instead of being thrown. edit first loads the
 * current row through find so that lastQuery can show only the columns that changed. getMapFromRS
 * hands off to the DAOs of other joins to build one ModelMap per joined row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tarjeta_personal;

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

public class Tarjeta_personalDao implements GenericDao<Tarjeta_personal> {

   protected Persistencia persistencia;
   /**
    * Server name passed to Persistencia.connect on every query; it is injected under the name
    * "Server13".
    */
   protected String server;
   /**
    * Most operations reset this to empty and then set it to the SQL text before running it. After
    * a failure it therefore holds the statement being run, or stays empty if the failure came
    * before binding. getCurrentDate never updates it.
    */
   protected String lastQuery = "";
	

   private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.tarjeta_personal";
	private static final String FIND_BY_BASE ="SELECT * FROM personal.tarjeta_personal";
	private static final String FIND_BY_ID ="SELECT * FROM personal.tarjeta_personal WHERE idtarjeta = ? ";
	/**
	 * The seven placeholders have no column list, so the binding order in create must follow the
	 * table's own column order.
	 */
	private static final String INSERT ="INSERT INTO personal.tarjeta_personal VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE ="DELETE FROM personal.tarjeta_personal WHERE idtarjeta = ? ";
	/**
	 * idtarjeta is the last placeholder and only selects the row; this statement never changes the
	 * key itself.
	 */
	private static final String UPDATE ="UPDATE personal.tarjeta_personal SET idpersonalasignado = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, layout = ? WHERE idtarjeta = ?";
	
	
   @Inject
   public Tarjeta_personalDao(Persistencia persistencia, @Named("Server13") String server) {
      this.persistencia = persistencia;
      this.server = server;
   }

   public String getLastQuery() {
      return lastQuery;
   }

   /**
    * Te ayuda a crear un nuevo objeto en la base de datos.
    *
    * @param o Tarjeta_personal a insertar.
    * @return Número de filas insertadas, o -1 si hubo error.
    */
   @Override
   public long create(Tarjeta_personal o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement(INSERT);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
			// i runs from 1 to 7 and follows the column order of INSERT: idtarjeta,
			// idpersonalasignado, estatus, idpersonal, fecha, hora, layout.
			pp.setInt(i++, o.getIdtarjeta());
			pp.setInt(i++, o.getIdpersonalasignado());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util.Date is rebuilt as java.sql.Date from its milliseconds. A null fecha
			// or hora is passed on as null.
			pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
			pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
			pp.setInt(i++, o.getLayout());
			
         // Built before execution so that the log in the catch block shows the exact statement
         // with its values.
         lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
         // execute the preparedstatement
			long key = ps.executeUpdate();
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         // -1 is the failure marker; a successful insert returns a count of zero or more.
         return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   /**
    * Este método te ayuda a editar un objeto que ya exista en la base de datos.
    *
    * @param obj Tarjeta_personal a editar.
    * @return código.
    */
   @Override
   public int edit(Tarjeta_personal obj) {
      lastQuery = "";
      // Looks up the stored row by obj's idtarjeta. If no row matches or the lookup fails, edit
      // skips the update and returns -1. find opens and closes its own connection before this one
      // is opened.
      Tarjeta_personal original = find(obj);
      if (original != null) {
         Tarjeta_personal o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
      try {
         try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setInt(i++, o.getIdpersonalasignado());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
			pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
			pp.setInt(i++, o.getLayout());
			
			// The key is bound last to match the WHERE placeholder that follows the six SET
			// columns.
			pp.setInt(i++, o.getIdtarjeta());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // execute the preparedstatement
				int key = ps.executeUpdate();
            // On success the full UPDATE text is replaced by one that lists only the changed
            // columns. If only estatus went from 1 to 2 on card 5, lastQuery holds the UPDATE that
            // sets estatus to 2 where idtarjeta is 5. If nothing changed, it becomes empty.
            if (key >= 0) {
               lastQuery = this.getShortUpdate(original, o);
            }
            // Returns 0 if the row was deleted between the find and the update.
            return key;
         } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
         }
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
      }
      // Reached only when find returned null.
      return -1;
   }

   /**
    * Este método te ayuda a eliminar un objeto existente en la base de datos.
    *
    * @param o Tarjeta_personal a eliminar.
    * @return código.
    */
   @Override
   public int remove(Tarjeta_personal o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
			// Only idtarjeta is used; the other fields of o are ignored. The method returns 0 when
			// no row has that key.
			pp.setInt(i++, o.getIdtarjeta());
			
         lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
         // execute the preparedstatement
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

   /**
    * Este método ayuda a encontrar un objeto en la base de datos por medio de
    * su objeto con parámetros.
    *
    * @param o Tarjeta_personal a encontrar.
    * @return Objeto encontrado con los parámetros del objeto pasado.
    */
   @Override
   public Tarjeta_personal find(Tarjeta_personal o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
			// Only the key of the argument is read. The result comes from the database, not from
			// the other fields of o.
			pp.setInt(i++, o.getIdtarjeta());
			
         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         // A missing row and an SQL error both return null, so callers cannot tell them apart.
         if (!rs.next()) {
            return null;
         }
         // o is replaced by a new object built from the row, so the caller's argument is not
         // modified.
         o = this.getEntityFromRS(rs);
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      return o;
   }

   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      // A null JoinBuilder returns an empty list without opening a connection.
      if (jb == null) {
         return new ArrayList<>();
      }
      lastQuery = "";
      ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
      try {
         // With no criteria the join text runs as is. If there are bound values, the criteria
         // follow " WHERE ". Otherwise the criteria text is appended directly, with no WHERE and
         // no space.
         if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
         } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			// Values are bound in list order starting at 1; an empty list binds nothing.
			int i = 1;
			if (cb != null) {
            if (cb.getValuesList() != null) {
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
				// Each row starts a new iterator over the join list with index 1 and no current
				// join, so getMapFromRS takes this table's alias from the first join.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if(mm != null){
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

   /**
    * Este método ayuda a encontrar un objeto en la base de datos por medio de
    * un objeto con parámetros.
    *
    * @param cb CriteriaBuilder con todos los datos para construir la consulta.
    * @return Lista con todos los objetos que coinciden con los parámetros
    * especificados en el Criteria.
    */
   @Override
   public List<Tarjeta_personal> findBy(CriteriaBuilder cb) {
      lastQuery = "";
		Tarjeta_personal o = null;
		List<Tarjeta_personal> list = new ArrayList<>();
      PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
      try {
         // The WHERE clause is built the same three ways as in the join version, but on the
         // unfiltered SELECT over this table.
         if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
         } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
            if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
               lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
               lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
            }
         } else {
            lastQuery = FIND_BY_BASE;
         }
         rs = ps.executeQuery();
         while (rs.next()) {
				// getEntityFromRS reads the current row, so it must run after rs.next() has
				// returned true.
				o = this.getEntityFromRS(rs);
            if(o != null){
					list.add(o);
            }
         }
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
      } finally {
         DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
      }
		// An empty list means no rows matched; null means an SQL error occurred.
		return list;
   }

   @Override
   public List<Tarjeta_personal> findAll() {
      // Null criteria select every row of the table with no filter.
      return this.findBy(null);
   }

   @Override
   public int getCount(CriteriaBuilder cb, String query) {
      this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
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
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
      return rows;
   }

	/**
    * Encuentra el total de datos para una consulta
    *
    * @param cb CriteriaBuilder de la búsqueda
    * @return número de filas que regresa una búsqueda
    */
	@Override
   public int getCount(CriteriaBuilder cb) {
     // Counts with the table's own COUNT(*) query, filtered by cb when cb is given.
     return this.getCount(cb, GET_COUNT);
   }

   /**
    * Encuentra el total de datos en una tabla.
    *
    * @return número de filas de una tabla.
    */
	@Override
   public int getCount() {
		// With null criteria, GET_COUNT runs unfiltered and counts every row.
		return this.getCount(null);
	}

   @Override
   public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if (!rs.next()) {
            return null;
         }
         java.util.Date o = rs.getTimestamp(1);
         return o;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

	/**
    * Te ayuda a generar un objeto por default de la base de datos a partir de un resultset.
    *
    * @param rs ResultSet que se está recibiendo.
    * @return Tarjeta_Personal
    * @throws SQLException
    */
	@Override
   public Tarjeta_personal getEntityFromRS(ResultSet rs) throws SQLException {
      // Columns are read by plain name, so the row must come from a query on this table without
      // alias prefixes. Under JDBC getInt returns 0 for SQL NULL, while fecha and hora stay null.
      Tarjeta_personal o = null;
      if (rs != null) {
         o = new Tarjeta_personal();
			o.setIdtarjeta(rs.getInt("idtarjeta"));
			o.setIdpersonalasignado(rs.getInt("idpersonalasignado"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setLayout(rs.getInt("layout"));
			
      } else {
         return null;
      }
      return o;
   }

   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
      ModelMap mc = null;
      Tarjeta_personal o = null;
      // With a null result set or iterator the method returns null, and findBy leaves that row out
      // of its list.
      if (rs != null && join != null) {
         String alias = null;
         // A join passed in by a calling DAO supplies the alias. Otherwise this call is first in
         // the chain and takes the next join from the iterator.
         if(actual != null) {
				alias = actual.getAlias();
         } else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
         }
         o = new Tarjeta_personal();
			o.setIdtarjeta(rs.getInt(alias + ".idtarjeta"));
			// index counts the columns used: it starts at 1 from findBy and reaches 8 after the
			// seven fields. The reads themselves go by label, not by index.
			index++;
			o.setIdpersonalasignado(rs.getInt(alias + ".idpersonalasignado"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setLayout(rs.getInt(alias + ".layout"));
			index++;
			
         if(join.hasNext()){
				Join j = join.next();
            if (j.getDao() == null) {
               // This exception passes up to findBy's catch block, so the whole query returns
               // null.
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
				// The next DAO comes from the Guice injector by the class that the Join holds.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
         }else{
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }
	
	/**
    * Te ayuda a generar una sentencia update con solo los elementos de un objeto que cambiaron.
    * @param before objeto anterior que se va a editar
    * @param after objeto con cambios que de be reflejarse en BD.
    * @return sentencia con los updates.
    * @throws SQLException 
    */
	private String getShortUpdate(Tarjeta_personal before, Tarjeta_personal after)throws SQLException{
      // Builds the text of an UPDATE that lists only the fields that differ, with their values
      // taken from after. The text is only used for lastQuery and is never executed.
      ArrayList<Object> lista = new ArrayList<>();
			String temp = "UPDATE personal.tarjeta_personal SET ";
			// In edit, before was loaded by after's idtarjeta, so this branch is not taken there.
			if (before.getIdtarjeta() != after.getIdtarjeta()) {
				temp += "idtarjeta = ?, ";
				lista.add(after.getIdtarjeta());
         }
			if (before.getIdpersonalasignado() != after.getIdpersonalasignado()) {
				temp += "idpersonalasignado = ?, ";
				lista.add(after.getIdpersonalasignado());
         }
			if (before.getEstatus() != after.getEstatus()) {
				temp += "estatus = ?, ";
				lista.add(after.getEstatus());
         }
			if (before.getIdpersonal() != after.getIdpersonal()) {
				temp += "idpersonal = ?, ";
				lista.add(after.getIdpersonal());
         }
         // Covers before set and after different or null. The else branch covers before null and
         // after set. When both are null, no column is added.
         if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
         else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
         }
         // Same null-aware comparison as fecha, applied to hora.
         if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
         else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
				temp += "hora = ?, ";
				lista.add(after.getHora());
         }
			if (before.getLayout() != after.getLayout()) {
				temp += "layout = ?, ";
				lista.add(after.getLayout());
         }
			
         // If no column was added, the text still equals the bare prefix and an empty string is
         // returned.
         if (!temp.equals("UPDATE personal.tarjeta_personal SET ")) {
            // Removes the trailing ", ". For example, "SET estatus = ?, " becomes "SET estatus =
            // ?" and then gets " WHERE idtarjeta = ?", with the values list holding the new
            // estatus and after's idtarjeta.
            temp = temp.substring(0, temp.length()-2);
				temp += " WHERE idtarjeta = ?";
				lista.add(after.getIdtarjeta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
         } else {
            return "";
         }
      }
	
	
}
